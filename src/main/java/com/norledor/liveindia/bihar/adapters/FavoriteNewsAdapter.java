/*
 * Lists saved news items, each row showing a title, a created date and a drawable image, with a
 * delete control that removes the item. Rows are recycled through a ViewHolder stored in the view
 * tag. Each getView binds the entry at its position from the list passed to the constructor. That
 * list is the caller's own object, so a delete changes it as well.
 */
package com.norledor.liveindia.bihar.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.NewsData;

import java.util.ArrayList;

public class FavoriteNewsAdapter extends BaseAdapter {

    private FragmentActivity context;
    /**
     * Source of every row, read by getCount and getView and shrunk directly by the delete handler.
     */
    private ArrayList<NewsData> list;

    public FavoriteNewsAdapter(FragmentActivity context, ArrayList<NewsData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder mHolder;

        // Only a fresh row needs inflating and its child views looked up; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favorite_news_row, null);
            mHolder = new ViewHolder();

            mHolder.txtNewsTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);
            mHolder.txtCreatedDate = (TextView) convertView.findViewById(R.id.txtCreatedDate);
            mHolder.btnDelete = (TextView) convertView.findViewById(R.id.btnDelete);

            mHolder.imgNewsSmall = (ImageView) convertView.findViewById(R.id.imgNewsSmall);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.txtNewsTitle.setText(list.get(position).getNewsTitle());
        mHolder.txtCreatedDate.setText(list.get(position).getCreatedDate());
        // The value from getImageURL is parsed as an integer drawable resource id, so it must be
        // numeric text or getView throws NumberFormatException.
        mHolder.imgNewsSmall.setImageDrawable(this.context.getResources().getDrawable(Integer.parseInt(list.get(position).getImageURL())));

        // Set on every bind, not only at inflation, so a recycled row's handler refers to the
        // position it now shows; removing then calling notifyDataSetChanged redraws the rows with
        // shifted positions.
        mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views so they are found only once per inflated row.
     */
    private static class ViewHolder {
        ImageView imgNewsSmall;
        TextView txtNewsTitle, txtCreatedDate;
        TextView btnDelete;
    }
}
