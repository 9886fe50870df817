/*
 * Shows a ready-made list of news items under a title, with no network request of its own. The
 * list and title come from saved state or, on first creation, from the "list" and "title"
 * arguments. They are saved again so the same list is shown after the fragment is recreated. The
 * background colour follows ConstantData.theme_color.
 */
package com.norledor.liveindia.bihar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.NewsListAdapter;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsData;

import java.util.ArrayList;

public class CategoryNewsListFragment extends Fragment {

    private String title = "";


    LinearLayout   lnrMain;
    private ArrayList<NewsData> list = null;

    public CategoryNewsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state is checked before arguments. The Serializable is cast to
            // ArrayList<NewsData> without checking its element type.
            list = (ArrayList<NewsData>) savedInstanceState.getSerializable("list");
            title = savedInstanceState.getString("title");
        } else if (getArguments() != null) {
            list = (ArrayList<NewsData>) getArguments().getSerializable("list");
            title = getArguments().getString("title");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The whole list is written into the bundle, so it is restored without fetching it again.
        outState.putSerializable("list", list);
        outState.putString("title", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.newslist, container, false);
        ListView lstNews = (ListView) rootView.findViewById(R.id.lstNews);
         lnrMain  = (LinearLayout) rootView.findViewById(R.id.lnrMain);

        // Theme 2 uses the second background colour; 1 and any other value use the default
        // background.
        if(ConstantData.theme_color == 1){
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));

        }else if (ConstantData.theme_color == 2){
            lnrMain.setBackgroundColor(getResources().getColor(R.color.bgcolor2));

        }else{
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));

        }

        // The adapter gets the list exactly as restored, including null when neither saved state
        // nor arguments held one.
        lstNews.setAdapter(new NewsListAdapter(getActivity(), list,false));
        return rootView;
    }

}
