package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.OtherAppGridAdapter;
import com.norledor.liveindia.bihar.data.OtherAppData;

import java.util.ArrayList;

/**
 * The maker's other apps, from R.array.other_app_names and other_app_packages; a tap opens the
 * app's store page.
 */
public class OtherAppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_app, container, false);
        ArrayList<OtherAppData> list = new ArrayList<OtherAppData>();
        String[] names = getResources().getStringArray(R.array.other_app_names);
        final String[] packages = getResources().getStringArray(R.array.other_app_packages);
        for (String name : names) {
            OtherAppData data = new OtherAppData();
            data.setAppName(name);
            data.setImagePath("" + R.drawable.default_image);
            list.add(data);
        }
        GridView gridOtherApp = (GridView) rootView.findViewById(R.id.gridOtherApp);
        gridOtherApp.setAdapter(new OtherAppGridAdapter(getActivity(), list));
        gridOtherApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packages[position])));
            }
        });
        return rootView;
    }
}
