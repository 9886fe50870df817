/*
 * Shows a list of movie reviews and lets the user remove any row with its delete control. getView
 * reuses recycled row views through a ViewHolder kept in each view's tag, fills the row from the
 * MovieReviewData at that position, and wires the delete control to remove that entry and call
 * notifyDataSetChanged so the list redraws. The constructor keeps the caller's list object itself,
 * so each removal also changes the caller's list.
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

public class FavoriteMovieReviewAdapter extends BaseAdapter {

    private FragmentActivity context;
    /**
     * Backs every row: getCount reads its size, getView reads entries by position, and the delete
     * handlers remove entries from it directly.
     */
    private ArrayList<MovieReviewData> list;

    public FavoriteMovieReviewAdapter(FragmentActivity context, ArrayList<MovieReviewData> list) {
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

        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // child views are looked up once and stored in a holder; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_review_row, null);
            mHolder = new ViewHolder();

            mHolder.txtMovieName = (TextView) convertView.findViewById(R.id.txtMovieName);
            mHolder.txtMovieType = (TextView) convertView.findViewById(R.id.txtMovieType);
            mHolder.btnDelete = (TextView) convertView.findViewById(R.id.btnDelete);

            mHolder.txtMovieStarCast = (TextView) convertView.findViewById(R.id.txtMovieStarCast);

            mHolder.imgMovie = (ImageView) convertView.findViewById(R.id.imgMovie);

            mHolder.ratingBarMovie = (RatingBar) convertView.findViewById(R.id.ratingBarMovie);
            // This listener is replaced by the one set further down on every call to getView, so
            // the handler in effect holds the position of the latest bind.
            mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.txtMovieName.setText(list.get(position).getName());
        // The value from getImageURL is parsed as an integer drawable resource id, so text that is
        // not a whole number throws NumberFormatException out of getView.
        mHolder.imgMovie.setImageDrawable(this.context.getResources().getDrawable(Integer.parseInt(list.get(position).getImageURL())));
        mHolder.txtMovieStarCast.setText(list.get(position).getStarCasts());
        mHolder.txtMovieType.setText(list.get(position).getType());
        // The rating text is parsed as a float, so "3.5" sets three and a half stars; non-numeric
        // text throws NumberFormatException.
        mHolder.ratingBarMovie.setRating(Float.parseFloat(list.get(position).getUserRating()));
        mHolder.btnDelete.setVisibility(View.VISIBLE);
        // Setting the handler on each bind keeps its captured position in step with what the row
        // shows; after a removal, notifyDataSetChanged makes the list call getView again, which
        // attaches handlers with the shifted positions.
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
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        ImageView imgMovie;
        RatingBar ratingBarMovie;
        TextView txtMovieName, txtMovieStarCast, txtMovieType;
        TextView btnDelete;
    }

}
