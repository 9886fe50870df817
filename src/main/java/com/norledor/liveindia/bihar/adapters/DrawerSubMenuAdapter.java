/*
 * Adapts the drawer's sub-menu list of NewsSubCategory into single-text rows, reusing views
 * through a ViewHolder tag. The checked entry gets black text and every other entry white text.
 * The background is never set, so the layout controls it.
 */
package com.norledor.liveindia.bihar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.NewsSubCategory;
import com.norledor.liveindia.bihar.views.MyTextView;

import java.util.ArrayList;

public class DrawerSubMenuAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private ArrayList<NewsSubCategory> listData = null;

    public DrawerSubMenuAdapter(Context context, ArrayList<NewsSubCategory> arrNewsSubMenu) {
        mInflater = LayoutInflater.from(context);
        listData = arrNewsSubMenu;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed to the constructor must be non-null before
        // the adapter is attached.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. Callers that need a row should use its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_drawer_sub_menu, parent, false);
            mHolder = new ViewHolder();
            mHolder.txtCatName = (MyTextView) convertView.findViewById(R.id.txtCatName);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        NewsSubCategory data = listData.get(position);
        // A null entry leaves the recycled view's text and colour unchanged.
        if (data != null) {
            mHolder.txtCatName.setText(data.getName());
            if (data.isChecked()) {
                mHolder.txtCatName.setTextColor(Color.BLACK);
            } else {
                mHolder.txtCatName.setTextColor(Color.WHITE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        MyTextView txtCatName;
    }
}
