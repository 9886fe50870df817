/*
 * Shows one movie review taken from a list at position pos. The view shows the title, uploader and
 * date, description, cast, director, type, duration, rating bars, an image and the name of the
 * next review. newInstance packs pos and the list into arguments, and onCreate reads them back
 * from saved state or arguments. The list is held in a static field, so every instance shares it
 * and each onCreate replaces it. The comment button opens CommentsActivity for the shown review.
 */
package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norledor.liveindia.bihar.CommentsActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.MovieReviewData;

import java.util.ArrayList;

/*
* show detail of a movie review
* */
public class MovieReviewDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by all instances. newInstance falls back to it when called
     * with a null list, which reuses whichever list was last stored.
     */
    private static ArrayList<MovieReviewData> list = null;
    private TextView txtTitle, txtCratedDate, txtDescription, txtNextStory, txtNoOfComment,txtCasting,txtDirector,txtType,txtDuration;
    private ImageView imgNews;
    private int selectedPos;
    private RatingBar ratingBarRederReview,ratingBarViewerReview;
    private RelativeLayout btnComment;

    /**
     * Builds a page for position pos. A null list argument is replaced by the static list, so a
     * caller without its own copy still gets one.
     */
    public static MovieReviewDetailFragment newInstance(int pos, ArrayList<MovieReviewData> list) {
        MovieReviewDetailFragment pageFragment = new MovieReviewDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        if (list == null) {
            bundle.putSerializable("list", MovieReviewDetailFragment.list);
        } else {
            bundle.putSerializable("list", list);
        }
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments. Either way the static list is overwritten,
        // affecting every other instance.
        if (savedInstanceState != null) {
            list = (ArrayList<MovieReviewData>) savedInstanceState.getSerializable("list");
            selectedPos = savedInstanceState.getInt("pos");
        } else if (getArguments() != null) {
            list = (ArrayList<MovieReviewData>) getArguments().getSerializable("list");
            selectedPos = getArguments().getInt("pos");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves whatever the static list holds at this moment, together with this page's position.
        outState.putSerializable("list", list);
        outState.putInt("pos", selectedPos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.moviereviewdetail,
                container, false);

        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtCratedDate = (TextView) rootView.findViewById(R.id.txtCratedDate);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        txtNoOfComment = (TextView) rootView.findViewById(R.id.txtNoOfComment);
        txtNextStory=(TextView)rootView.findViewById(R.id.txtNextStory);
        txtCasting=(TextView)rootView.findViewById(R.id.txtCasting);
        txtDirector=(TextView)rootView.findViewById(R.id.txtDirector);
        txtType=(TextView)rootView.findViewById(R.id.txtType);
        txtDuration=(TextView)rootView.findViewById(R.id.txtDuration);
        imgNews = (ImageView) rootView.findViewById(R.id.imgNews);
        ratingBarViewerReview=(RatingBar)rootView.findViewById(R.id.ratingBarViewerReview);
        ratingBarRederReview=(RatingBar)rootView.findViewById(R.id.ratingBarRederReview);
        btnComment=(RelativeLayout)rootView.findViewById(R.id.btnComment);

        // Shown as uploader, then " . ", then creation date.
        txtCratedDate.setText(list.get(selectedPos).getUploadedBy()+" . "+list.get(selectedPos).getCreatedDate());
        txtDescription.setText(list.get(selectedPos).getDescription());
        txtTitle.setText(list.get(selectedPos).getName());
        txtCasting.setText(list.get(selectedPos).getStarCasts());
        txtDirector.setText(list.get(selectedPos).getDirector());
        txtType.setText(list.get(selectedPos).getType());
        txtDuration.setText(list.get(selectedPos).getDuration());
        // The last item has no next review, so txtNextStory keeps its layout text. For example,
        // pos 4 of 5 items is not < 4.
        if (selectedPos < list.size() - 1)
            txtNextStory.setText(list.get(selectedPos + 1).getName());

        // getImageURL() is read as a decimal drawable resource id; a value that isn't an integer
        // makes Integer.parseInt throw NumberFormatException.
        imgNews.setImageDrawable(getResources().getDrawable(Integer.parseInt(list.get(selectedPos).getImageURL())));
        btnComment.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onClick(View v) {
        // Passes the review's name, the source "movie" and its id to CommentsActivity.
        if(v==btnComment){
            Intent commentsIntent = new Intent(getActivity(), CommentsActivity.class);
            commentsIntent.putExtra("title", list.get(selectedPos).getName());
            commentsIntent.putExtra("from", "movie");
            commentsIntent.putExtra("id", list.get(selectedPos).getId());
            startActivity(commentsIntent);
        }
    }
}
