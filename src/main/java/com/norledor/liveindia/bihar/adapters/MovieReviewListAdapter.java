/*
 * Read-only list of movie reviews: each row shows name, type, star cast, an image and a rating,
 * and this adapter attaches no delete handler. Rows from movie_review_row are recycled through a
 * ViewHolder in the view tag. Each getView fills the row from the MovieReviewData at that position
 * in the list passed to the constructor.
 */
package com.norledor.liveindia.bihar.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.MovieReviewData;

import java.util.ArrayList;

public class MovieReviewListAdapter extends BaseAdapter {

    private FragmentActivity context;
    private ArrayList<MovieReviewData> list;

    public MovieReviewListAdapter(FragmentActivity context, ArrayList<MovieReviewData> list) {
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

        // Only when no recycled row is given is a new one inflated and its child views looked up;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_review_row, null);
            mHolder = new ViewHolder();
            mHolder.txtMovieName = (TextView) convertView.findViewById(R.id.txtMovieName);
            mHolder.txtMovieType = (TextView) convertView.findViewById(R.id.txtMovieType);

            mHolder.txtMovieStarCast = (TextView) convertView.findViewById(R.id.txtMovieStarCast);

            mHolder.imgMovie = (ImageView) convertView.findViewById(R.id.imgMovie);

            mHolder.ratingBarMovie = (RatingBar) convertView.findViewById(R.id.ratingBarMovie);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.txtMovieName.setText(list.get(position).getName());
        // The value from getImageURL is parsed as an integer drawable resource id, so non-numeric
        // text throws NumberFormatException.
        mHolder.imgMovie.setImageDrawable(this.context.getResources().getDrawable(Integer.parseInt(list.get(position).getImageURL())));
        mHolder.txtMovieStarCast.setText(list.get(position).getStarCasts());
        mHolder.txtMovieType.setText(list.get(position).getType());
        // The rating text is parsed as a float, so "4" gives four stars; non-numeric text throws
        // NumberFormatException.
        mHolder.ratingBarMovie.setRating(Float.parseFloat(list.get(position).getUserRating()));

        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        ImageView imgMovie;
        RatingBar ratingBarMovie;
        TextView txtMovieName, txtMovieStarCast, txtMovieType;
    }

}
