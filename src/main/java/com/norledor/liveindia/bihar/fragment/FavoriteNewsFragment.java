/*
 * Builds the favourites screen and chooses, from the "from" argument, whether to show the list or
 * the "no favourites" text.
 */
package com.norledor.liveindia.bihar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norledor.liveindia.bihar.R;

import java.util.ArrayList;

public class FavoriteNewsFragment extends Fragment {

    /**
     * Stays -1 when the fragment has no arguments.
     */
    private int from = -1;
    private ListView lstFavorite;
    private TextView txtNoFav;
    private ArrayList favNewslist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favorite_list, container, false);

        Bundle currentBundle = getArguments();
        if (currentBundle != null) {
            // Bundle.getInt returns 0 when "from" is missing, so a bundle without that key gives
            // 0, not -1.
            from = currentBundle.getInt("from");
        }

        lstFavorite = (ListView) rootView.findViewById(R.id.lstFavorite);
        txtNoFav = (TextView) rootView.findViewById(R.id.txtNoFav);
        // Only from == 1 hides the list and shows the empty-state text. Any other value, including
        // -1 and 0, shows the list instead.
        if (from == 1) {

            lstFavorite.setVisibility(View.GONE);
            txtNoFav.setVisibility(View.VISIBLE);
        } else {
            lstFavorite.setVisibility(View.VISIBLE);
            txtNoFav.setVisibility(View.GONE);
        }



        return rootView;
    }
}
