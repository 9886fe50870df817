/*
 * Adapts the drawer's main menu list of NewsCategoryData into single-text rows, reusing views
 * through a ViewHolder tag. A checked category shows as white text on red. An unchecked one is
 * coloured by ConstantData.theme_color.
 */
package com.norledor.liveindia.bihar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsCategoryData;
import com.norledor.liveindia.bihar.views.MyTextView;

import java.util.ArrayList;

public class DrawerMainMenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private ArrayList<NewsCategoryData> listData = null;
	private Context mContext=null;

	public DrawerMainMenuAdapter(Context context,
								 ArrayList<NewsCategoryData> arrayMainMenu) {
		mInflater = LayoutInflater.from(context);
		listData = arrayMainMenu;
		mContext=context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the drawer can be built before categories load.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// params. The ListView attaches the row itself.
			convertView = mInflater.inflate(R.layout.row_drawer_main_menu, parent,false);
			mHolder = new ViewHolder();
			mHolder.txtCatName = (MyTextView) convertView
					.findViewById(R.id.txtCatName);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		NewsCategoryData data = listData.get(position);
		// A null entry leaves the recycled view's text and colours as they were.
		if (data != null) {
			mHolder.txtCatName.setText(data.getName());
			if (data.isChecked()) {
				mHolder.txtCatName.setTextColor(Color.WHITE);
				mHolder.txtCatName.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			}else{

				// For theme values other than 1 or 2, an unchecked row keeps colours from its
				// previous bind or the layout defaults. A recycled row that was checked can
				// therefore stay red.
				if (ConstantData.theme_color==1) {
					mHolder.txtCatName.setBackgroundColor(Color.parseColor("#ffffff"));
					mHolder.txtCatName.setTextColor(Color.parseColor("#323232"));
				} else if (ConstantData.theme_color==2) {
					mHolder.txtCatName.setBackgroundColor(Color.parseColor("#323232"));
					mHolder.txtCatName.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		MyTextView txtCatName;
	}
}
