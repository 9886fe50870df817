/*
 * Supplies a view pager with one NewsDetailFragment per NewsData1 entry. Every page is built from
 * its position, the whole shared list and the same font option, and the page count tracks the
 * list's current size.
 */
package com.norledor.liveindia.bihar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norledor.liveindia.bihar.fragment.NewsDetailFragment;
import com.norledor.liveindia.bihar.model.NewsData1;

import java.util.ArrayList;

public class NewsDetailAdapter extends FragmentPagerAdapter {

	private ArrayList<NewsData1> list;
	private int fontOption;

	public NewsDetailAdapter(FragmentManager fm, ArrayList<NewsData1> list,
			int fontOption) {
		super(fm);
		this.list = list;
		this.fontOption = fontOption;
	}

	@Override
	public Fragment getItem(int pos) {
		return NewsDetailFragment.newInstance(pos, list, fontOption);
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
