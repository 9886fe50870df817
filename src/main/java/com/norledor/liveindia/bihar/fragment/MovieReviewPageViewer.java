/*
 * Hosts a ViewPager of movie review detail pages built from list by MovieReviewDetailAdapter,
 * opening at the position pos. A custom action bar view shows the title as "hint (n/total)" and
 * updates it on every swipe. The options menu adds a comment action and a font-size dialog.
 * selectedPos follows the current page and is saved with the list, so the comment actions always
 * open CommentsActivity for the review being shown.
 */
package com.norledor.liveindia.bihar.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norledor.liveindia.bihar.CommentsActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.MovieReviewDetailAdapter;
import com.norledor.liveindia.bihar.model.MovieReviewData;
import com.norledor.liveindia.bihar.views.MyTextView;

import java.util.ArrayList;

public class MovieReviewPageViewer extends Fragment implements View.OnClickListener{
    /**
     * Labels for the font-size dialog; choosing one only closes the dialog.
     */
    private String[] fontSizes = {"Small", "Normal", "Large"};
    private TextView mActionBarTitle;
    /**
     * Comment menu item, whose action view is replaced by the inflated menu_comment_view.
     */
    private MenuItem menuComment;
    // get the list item position from extras
    private int selectedPos;
    private ArrayList<MovieReviewData> list;
    private TextView txtComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked before arguments, so a recreated viewer keeps its list and
        // current page.
        if (savedInstanceState != null) {
            list = (ArrayList<MovieReviewData>) savedInstanceState.getSerializable("list");
            selectedPos = savedInstanceState.getInt("pos");
        } else if (getArguments() != null) {
            list = (ArrayList<MovieReviewData>) getArguments().getSerializable("list");
            selectedPos = getArguments().getInt("pos");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("list",list);
        outState.putInt("pos",selectedPos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Title built as 1-based position over the list size. For example, selectedPos 2 of 5
        // items shows "(3/5)".
        initActionBar(getString(R.string.hintmovie) + " (" + (selectedPos + 1) + "/" + list.size() + ")", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        View rootView = inflater.inflate(R.layout.newsdetailviewpager,
                container, false);
        ViewPager myViewPager = (ViewPager) rootView.findViewById(R.id.vpPager);
        // The pages belong to this fragment's child fragment manager, so they go with it.
        MovieReviewDetailAdapter myFragmentPagerAdapter = new MovieReviewDetailAdapter(getChildFragmentManager(), list);
        myViewPager.setAdapter(myFragmentPagerAdapter);
        // The listener is attached after setCurrentItem, so the title for the starting page comes
        // from initActionBar rather than onPageSelected.
        myViewPager.setCurrentItem(selectedPos);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                // Keeping selectedPos current makes the comment actions and saved state follow the
                // swiped-to review.
                selectedPos = position;
                Log.e("Position", position + "");
                changeTitle(getString(R.string.hintmovie) + " (" + (selectedPos + 1) + "/" + list.size() + ")");
            }

            // This method will be invoked when the current page is scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Called when the scroll state changes:
            // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return rootView;
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The comment item shows a custom action view, and its taps arrive through txtComment's
        // listener in onClick.
        inflater.inflate(R.menu.menu_newsdetail, menu);
        View myView = getActivity().getLayoutInflater().inflate(R.layout.menu_comment_view, null);

        txtComment = (TextView) myView.findViewById(R.id.txtComment);
        txtComment.setOnClickListener(this);
        menuComment = menu.findItem(R.id.menuComment);
        // MenuItemCompat.setActionView returns the same item with menu_comment_view installed as
        // its action view.
        menuComment = MenuItemCompat.setActionView(menuComment, myView);

        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ans;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                ans = true;
                break;
            case R.id.menuComment:
                // Same extras as onClick: the current review's name, source "movie" and id.
                Intent commentsIntent = new Intent(getActivity(), CommentsActivity.class);
                commentsIntent.putExtra("title", list.get(selectedPos).getName());
                commentsIntent.putExtra("from", "movie");
                commentsIntent.putExtra("id", list.get(selectedPos).getId());
                startActivity(commentsIntent);
                ans = true;
                break;
            case R.id.menuFontSize:
                // Index 0 preselects "Small" each time the dialog opens.
                showSpinnerPopup(0);
                ans = true;
                break;
            default:
                ans = super.onOptionsItemSelected(item);
                break;
        }
        return ans;
    }
    /**
     * Hides the standard title and home controls and installs custom_action_field with the given
     * text. It stores mActionBarTitle, which changeTitle needs, so it must run before any page
     * change.
     */
    private void initActionBar(String title, int gravity) {

        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        View mActionBarView = getActivity().getLayoutInflater().inflate(R.layout.custom_action_field, null);
        // The view is cast to MyTextView but kept as a TextView field, because only setGravity and
        // setText are used.
        mActionBarTitle = (MyTextView) mActionBarView.findViewById(R.id.txtActionBarTitle);
        mActionBarTitle.setGravity(gravity);
        mActionBarTitle.setText(title);
        actionBar.setTitle("");
        actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
    }
    /**
     * Depends on mActionBarTitle having been set by initActionBar in onCreateView.
     */
    private void changeTitle(String title) {
        mActionBarTitle.setText(title);
    }

    private void showSpinnerPopup(int selectedIndex) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setTitle(getString(R.string.fontsizedialogtitle));
        // The chosen index is not read; choosing a size only dismisses the dialog.
        ab.setSingleChoiceItems(fontSizes, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int choice) {
                ((Dialog) d).dismiss();
            }
        });
        ab.show();
    }
    @Override
    public void onClick(View v) {
    // Only taps on the comment action view open CommentsActivity, for the review at selectedPos.
    if(v==txtComment){
        Intent commentsIntent = new Intent(getActivity(), CommentsActivity.class);
        commentsIntent.putExtra("title", list.get(selectedPos).getName());
        commentsIntent.putExtra("from", "movie");
        commentsIntent.putExtra("id", list.get(selectedPos).getId());
        startActivity(commentsIntent);
    }
    }
}
