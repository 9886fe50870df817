/*
 * Hosts fragments that no screen starts inside NewsDetailActivity's container, with arguments
 * built through Gson from formatted JSON. It checks the movie-review pager and its comment button,
 * deleting rows in the favourites adapters, the empty favourites state and a category list in the
 * dark theme. It also covers ConnectAlertDialog's buttons, the push message broadcast and
 * ValidationHelper's rules. The tests are independent of one another, except that
 * categoryNewsListShowsTheGivenList changes the static theme_color and sets it back.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.adapters.FavoriteMovieReviewAdapter;
import com.norledor.liveindia.bihar.adapters.FavoriteNewsAdapter;
import com.norledor.liveindia.bihar.adapters.MovieReviewListAdapter;
import com.norledor.liveindia.bihar.common.ValidationHelper;
import com.norledor.liveindia.bihar.fragment.CategoryNewsListFragment;
import com.norledor.liveindia.bihar.fragment.FavoriteNewsFragment;
import com.norledor.liveindia.bihar.fragment.MovieReviewPageViewer;
import com.norledor.liveindia.bihar.layout.ConnectAlertDialog;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.MovieReviewData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.pushnotification.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J22: the parts no entry point starts, hosted by the story screen's container with their arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedPartsTest {

    /**
     * Formats each item with its index i from 1 to n and the default_image drawable id, then joins
     * them into a JSON array. For n = 2 this gives "[{…'m1'…},{…'m2'…}]", and n = 0 gives "[]", an
     * empty list. Gson's fromJson on a string parses leniently, so the single quotes and unquoted
     * names are accepted. The TypeToken keeps the element type, which erasure would otherwise
     * lose.
     */
    static <T> ArrayList<T> items(String format, int n, TypeToken<ArrayList<T>> type) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            // A comma goes in front of every item except the first.
            json.append(i > 1 ? "," : "").append(String.format(format, i, R.drawable.default_image));
        }
        return new Gson().fromJson(json.append("]").toString(), type.getType());
    }

    /**
     * Review i has id "m<i>", name "Film <i>" and cast "Cast <i>"; every review gets the rating
     * "3.5" and the image id written as text.
     */
    static ArrayList<MovieReviewData> reviews(int n) {
        return items("{id:'m%1$d',name:'Film %1$d',type:'Drama',starCasts:'Cast %1$d',director:'Dir',duration:'2h',"
                + "description:'About',uploadedBy:'Ed',createdDate:'1 Jan',imageURL:'%2$d',userRating:'3.5'}", n,
                new TypeToken<ArrayList<MovieReviewData>>() {});
    }

    /**
     * News item i has nid "<i>", title "Story <i>" and favourites title "Fav <i>", all with tid
     * "10".
     */
    static ArrayList<NewsData> news(int n) {
        return items("{nid:'%1$d',tid:'10',title:'Story %1$d',newsTitle:'Fav %1$d',newsType:'Bihar',createdDate:'2 Feb',"
                + "imageURL:'%2$d'}", n, new TypeToken<ArrayList<NewsData>>() {});
    }

    /**
     * The arguments are set before the fragment is added. commitNow attaches it synchronously so
     * its views exist on return, and idling then runs anything the fragment posted.
     */
    static NewsDetailActivity host(Fragment fragment, Bundle args) {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static NewsDetailActivity reviewPager(int pos) {
        Bundle args = new Bundle();
        args.putSerializable("list", reviews(3));
        args.putInt("pos", pos);
        return host(new MovieReviewPageViewer(), args);
    }

    /** Page i of the review pager, which the viewer's own fragment manager holds. */
    static View reviewPage(NewsDetailActivity activity, int i) {
        // The viewer's pager pages are held by the viewer's child fragment manager, not the
        // activity's manager, so the page fragment is looked up there by its switcher tag.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + i).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void movieReviewPagerShowsPagesAndTitle() {
        NewsDetailActivity activity = reviewPager(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpPager);
        assertEquals(3, pager.getAdapter().getCount());
        View title = activity.getSupportActionBar().getCustomView();
        // The title shows the current position plus one over the list size: position 0 of 3 gives
        // "(1/3)".
        assertEquals("Movie Review (1/3)", text(title, R.id.txtActionBarTitle));
        assertEquals("Film 1", text(pager.getChildAt(0), R.id.txtTitle));
        // Each page also names the next review, so page 0 shows "Film 2".
        assertEquals("Film 2", text(pager.getChildAt(0), R.id.txtNextStory));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movie Review (3/3)", text(title, R.id.txtActionBarTitle));
        // Page 2 exists because it is now the current page.
        View last = reviewPage(activity, 2);
        assertEquals("Film 3", text(last, R.id.txtTitle));
        assertEquals("Cast 3", text(last, R.id.txtCasting));

        // The replacement viewer gets the list reversed and no "pos", so its page 0 must show
        // "Film 3" from its own list rather than "Film 1" from the old one.
        ArrayList<MovieReviewData> others = reviews(3);
        Collections.reverse(others);
        Bundle args = new Bundle();
        args.putSerializable("list", others);
        MovieReviewPageViewer reopened = new MovieReviewPageViewer();
        reopened.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, reopened).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Film 3", text(reviewPage(activity, 0), R.id.txtTitle));
    }

    @Test
    public void movieReviewCommentOpensCommentsForItsReview() {
        NewsDetailActivity activity = reviewPager(1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());
        View page = reviewPage(activity, 1);
        // The button on page 1 sends that review's id "m2" under the key "id" and the source
        // "movie"; a news story sends "nid" instead.
        page.findViewById(R.id.btnComment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("movie", comments.getStringExtra("from"));
        assertEquals("m2", comments.getStringExtra("id"));
        assertEquals("Film 2", comments.getStringExtra("title"));
    }

    @Test
    public void favouriteAdaptersDeleteARow() {
        Bundle args = new Bundle();
        // A "from" of 0 shows the favourites list, while 1 shows the no-favourites text and hides
        // the list.
        args.putInt("from", 0);
        NewsDetailActivity activity = host(new FavoriteNewsFragment(), args);
        ListView favourites = (ListView) activity.findViewById(R.id.lstFavorite);
        assertEquals(View.VISIBLE, favourites.getVisibility());

        // The test installs its own two-item adapter, so the delete checks do not depend on any
        // stored favourites.
        favourites.setAdapter(new FavoriteNewsAdapter(activity, news(2)));
        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("Fav 1", text(row, R.id.txtNewsTitle));
        // Deleting row 0 takes the count from 2 to 1, and the new row 0 shows "Fav 2".
        row.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Fav 2", text(favourites.getAdapter().getView(0, null, favourites), R.id.txtNewsTitle));

        favourites.setAdapter(new FavoriteMovieReviewAdapter(activity, reviews(2)));
        // Deleting row 1 ("Film 2") leaves only "Film 1".
        row = favourites.getAdapter().getView(1, null, favourites);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnDelete).getVisibility());
        row.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Film 1", text(favourites.getAdapter().getView(0, null, favourites), R.id.txtMovieName));

        favourites.setAdapter(new MovieReviewListAdapter(activity, reviews(2)));
        row = favourites.getAdapter().getView(1, null, favourites);
        assertEquals("Film 2", text(row, R.id.txtMovieName));
        // The rating string "3.5" becomes 3.5 stars, and this plain list adapter hides the delete
        // button.
        assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.ratingBarMovie)).getRating(), 0);
        assertEquals(View.GONE, row.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void favouriteNewsShowsEmptyText() {
        Bundle args = new Bundle();
        args.putInt("from", 1);
        NewsDetailActivity activity = host(new FavoriteNewsFragment(), args);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoFav).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lstFavorite).getVisibility());
    }

    @Test
    public void categoryNewsListShowsTheGivenList() {
        // The dark theme value must be set while the fragment builds its views; it is set back to
        // 1 at once so that later code sees 1.
        ConstantData.theme_color = 2;
        Bundle args = new Bundle();
        args.putSerializable("list", news(3));
        args.putString("title", "Bihar");
        NewsDetailActivity activity = host(new CategoryNewsListFragment(), args);
        ConstantData.theme_color = 1;
        ListView list = (ListView) activity.findViewById(R.id.lstNews);
        // The list wraps its adapter in a HeaderViewListAdapter because header or footer views
        // were added, so rows are read from the wrapped adapter: 3 stories, with no extra header
        // rows.
        BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("Story 3", ((NewsData) rows.getItem(2)).getTitle());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.bgcolor2),
                ((ColorDrawable) activity.findViewById(R.id.lnrMain).getBackground()).getColor());
    }

    @Test
    public void connectDialogButtonFinishesItsActivity() {
        // AboutUsActivity serves only as a host whose finishing state can be read.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ConnectAlertDialog dialog = new ConnectAlertDialog(activity);
        dialog.setTitle("No connection");
        dialog.setMessage("Check the network");
        dialog.setPositiveButton("OK");
        dialog.setNegativeButton("Stay");
        dialog.show();
        android.app.AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Check the network", shadowOf(shown).getMessage().toString());
        // The negative button only closes the dialog; the activity must still not be finishing.
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Showing the dialog again creates a new latest alert dialog, whose positive button
        // finishes the host activity.
        dialog.show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void displayMessageBroadcastsAndValidationRules() {
        Intent push = new Intent().putExtra("msg", "hello").putExtra("question_id", "42");
        CommonUtilities.displayMessage(RuntimeEnvironment.getApplication(), push);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is read because earlier ones may already be recorded for the
        // application.
        Intent shown = sent.get(sent.size() - 1);
        assertEquals("com.norledor.liveindia.DISPLAY_MESSAGE", shown.getAction());
        assertEquals("hello", shown.getStringExtra("msg"));
        assertEquals("42", shown.getStringExtra("question_id"));

        // An email address needs a domain after the at sign, and an empty string is rejected.
        assertTrue(ValidationHelper.isValidEmail("ram@example.com"));
        assertFalse(ValidationHelper.isValidEmail("ram@") || ValidationHelper.isValidEmail(""));
        // Ten digits pass, while nine and fourteen digits fail.
        assertTrue(ValidationHelper.isValidPhoneNumber("9876543210"));
        assertFalse(ValidationHelper.isValidPhoneNumber("987654321") || ValidationHelper.isValidPhoneNumber("98765432101234"));
        // Text may contain letters and spaces, but a digit or only whitespace fails.
        assertTrue(ValidationHelper.isValidText("Ram Kumar"));
        assertFalse(ValidationHelper.isValidText("Ram2") || ValidationHelper.isValidText("  "));
        // A number must be plain digits, so a leading zero passes while a minus sign or a decimal
        // point fails.
        assertTrue(ValidationHelper.isValidNumber("0123"));
        assertFalse(ValidationHelper.isValidNumber("-1") || ValidationHelper.isValidNumber("1.5"));
        assertTrue(ValidationHelper.isNullOrBlank(null));
    }
}
