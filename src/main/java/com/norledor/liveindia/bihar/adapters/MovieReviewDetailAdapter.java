/*
 * Supplies a view pager with one MovieReviewDetailFragment per review, one page for each list
 * entry. getItem passes the whole list and the page index, so each fragment takes its own review
 * from the shared list.
 */
package com.norledor.liveindia.bihar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norledor.liveindia.bihar.fragment.MovieReviewDetailFragment;
import com.norledor.liveindia.bihar.model.MovieReviewData;

import java.util.ArrayList;

public class MovieReviewDetailAdapter extends FragmentPagerAdapter {

    private ArrayList<MovieReviewData> list;

    public MovieReviewDetailAdapter(FragmentManager fm, ArrayList<MovieReviewData> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int pos) {
        return MovieReviewDetailFragment.newInstance(pos, list);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
