/*
 * Shows the full text of news articles in a swipeable pager for one article id, with share,
 * comment count and font size controls. onCreate takes the id and title from saved state or
 * arguments, finds the font index from preferences and logs a reading event, and onCreateView
 * builds the pager and asks NetworManager for the article details. onSuccess parses the answer
 * into the shared Variables.list, which the pager adapter, title, share text, comment screen and
 * comment count all read at selectedPos. onCreateOptionsMenu sets txtComment, built in
 * onCreateView, as the comment item's action view.
 */
package com.norledor.liveindia.bihar.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.CommentsActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.NewsDetailAdapter;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.NewsData1;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailPageViewer extends Fragment implements View.OnClickListener,Requestlistener {

    /**
     * Request code for the comments screen; onActivityResult matches it to read back the new
     * comment count.
     */
    private static final int INTENT_COMMENT = 1;

    /**
     * Labels from R.array.font_size. A label's index is the font option given to the adapter and
     * broadcast, and the label itself is what gets stored under list_font.
     */
    private String[] fontSizes = null;
    private String nid="";
    private String title="";
    /**
     * Index of the visible page, used to pick the Variables.list entry for the title, count, share
     * text and comments; 0 is the pager's first page.
     */
    private int selectedPos = 0;
    /**
     * Index into fontSizes of the current font; it stays 1 when the stored label matches no entry.
     */
    private int fontOption = 1;
    private SharedPreferences sharedPreferences;
    private TextView mActionBarTitle;
    private MenuItem menuShare, menuFontSize,menuComment;
    private ViewPager myViewPager;
    /**
     * Id NetworManager returned for the detail request; onSuccess ignores answers carrying any
     * other id.
     */
    private int newsDetailsId;
    private TextView txtComment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments so a recreated fragment keeps its article; with neither,
        // nid and title stay empty.
        if(savedInstanceState!=null)
        {
            nid=savedInstanceState.getString("nid");
            title=savedInstanceState.getString("title");
        }
        else if(getArguments()!=null)
        {
            nid=getArguments().getString("nid");
            title=getArguments().getString("title");
        }

        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The stored label is looked up in fontSizes, so a label that is the third entry gives
        // fontOption 2.
        String fontSize=sharedPreferences.getString("list_font","Normal");
        Log.e("font size",fontSize);
        fontSizes = getResources().getStringArray(R.array.font_size);

        for (int i = 0; i < fontSizes.length; i++) {
            if (fontSizes[i].equals(fontSize)) {
                fontOption = i;
                break;
            }
        }

        // Reports the opened article's id and title as a Flurry event.
        Map<String, String> newsParams = new HashMap<String, String>();
        newsParams.put("News id", nid);
        newsParams.put("News Title", title);
        FlurryAgent.logEvent("News read by user", newsParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the shared list with nid and title, though onCreate reads back only nid and title.
        outState.putSerializable("list", Variables.list);
        outState.putString("nid",nid);
        outState.putString("title",title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.newsdetailviewpager, container, false);

        adViewContainer=(RelativeLayout)rootView.findViewById(R.id.adViewContainer);
        myViewPager = (ViewPager) rootView.findViewById(R.id.vpPager);

            // The pager stays empty until onSuccess gives it an adapter.
            getNewsArticleDetail(nid);

            myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps selectedPos in step with the visible page and shows that entry's count
                    // and a title such as "Sports (3/10)" for the third of ten items.
                    selectedPos = position;
                    txtComment.setText(Variables.list.get(selectedPos).getTotal_num_comment());
                    changeTitle(Variables.list.get(selectedPos).getNewsType() + " (" + (selectedPos + 1) + "/" + Variables.list.size() + ")");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            fab = (FloatingActionButton)rootView.findViewById(R.id.fab);
            fab.setOnClickListener(this);

        // The menu's comment count, made here so that an answer arriving before the menu has a
        // view to fill; taps on it reach onClick.
        txtComment = (TextView) inflater.inflate(R.layout.menu_comment_view, null);
        txtComment.setOnClickListener(this);
        return rootView;
    }

    /**
     * Registers this fragment as listener, queues a GET for the given article with a progress
     * indicator, and keeps the returned id for onSuccess.
     */
    private void getNewsArticleDetail(String nid) {

        // Initialize the NetworManager
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        newsDetailsId = networManager.addRequest(RequestBuilder.getnewsDetailList(nid), RequestMethod.GET, getActivity(), "?get_article_detail.php");
        Log.e("returned_newsListId",newsDetailsId+"");

    }



    /**
     * Sends plain text through the system chooser: the current article's title, then a line naming
     * the app with a store link built from its package name.
     */
    private void openShareIntent() {

        // Share  dialog
        String appLink = "";
        String appNameMsg = String.format("for more latest updates, Download %s App from Google Play Store: https://play.google.com/store/apps/details?id=%s", getString(R.string.app_name), getActivity().getPackageName());
        appLink = appLink.concat(appNameMsg);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Live News Bihar");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Variables.list.get(selectedPos).getTitle()+ ", for more latest News, please visit https://www.newsportal.example/ or " + appLink);
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_newsdetail, menu);
        // With txtComment as the action view, the count shows in the action bar and taps on it
        // reach onClick through its own listener.
        menuComment = MenuItemCompat.setActionView(menu.findItem(R.id.menuComment), txtComment);
        menuFontSize = menu.findItem(R.id.menuFontSize);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the whole host activity.
                getActivity().finish();
                return true;
            case R.id.menuComment:
                // Reuses onClick so this route opens comments like a tap on the count; it relies
                // on txtComment having the id R.id.txtComment.
                onClick(txtComment);
                return true;
            case R.id.menuFontSize:
                showSpinnerPopup(fontOption);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assumes the host is an ActionBarActivity with a support action bar.
     */
    private void changeTitle(String title) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Single-choice dialog with selectedIndex checked; a pick is broadcast, becomes fontOption, is
     * saved as its label under list_font, and closes the dialog.
     */
    private void showSpinnerPopup(int selectedIndex) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setTitle(getString(R.string.fontsizedialogtitle));
        ab.setSingleChoiceItems(fontSizes, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int choice) {
                // Choices 0 to 2 are broadcast; any other index would only be saved.
                if (choice == 0) {
                    sendMessage(choice);

                } else if (choice == 1) {
                    sendMessage(choice);

                } else if (choice == 2) {
                    sendMessage(choice);

                }
                fontOption = choice;

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("list_font", fontSizes[choice]);
                // commit writes synchronously, so the next onCreate reads the new label.
                editor.commit();
                ((Dialog) d).dismiss();
            }
        });

        ab.show();

    }

    /**
     * Sends the chosen index under "message" in a local "custom-event-name" broadcast, heard only
     * by receivers registered with LocalBroadcastManager in this app.
     */
    private void sendMessage(int choice) {
        Log.d("sender", "Broadcasting message");

        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", choice);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


    @Override
    public void onClick(View v) {
        // The comment count view and the share button both land here and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.txtComment:
                // Gives the comments screen the current article's title, id and count; its answer
                // returns through onActivityResult under INTENT_COMMENT.
                Intent intent = new Intent(getActivity(), CommentsActivity.class);
                intent.putExtra("title", Variables.list.get(selectedPos).getNewsTitle());
                intent.putExtra("from", "news");
                intent.putExtra("nid", Variables.list.get(selectedPos).getNid());
                intent.putExtra("count", Variables.list.get(selectedPos).getTotal_num_comment());
                startActivityForResult(intent, INTENT_COMMENT);

                break;
            case R.id.fab:
                openShareIntent();

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result is read; a "comment" extra of 5 becomes the string "5" in the current
        // entry, so the count survives paging away and back.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {


                case INTENT_COMMENT:

                    int count = data.getExtras().getInt("comment");
                    Variables.list.get(selectedPos).setTotal_num_comment("" + count);
                    txtComment.setText(Variables.list.get(selectedPos).getTotal_num_comment());

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int id, String response) {
        try {

            // Answers to other request ids are ignored.
            if (id == newsDetailsId) {
                Log.e("newsDetailsId",newsDetailsId+"");
                JSONObject jsonObject = new JSONObject(response);
                Log.e("NewsDetailsListId Response _success", response);
                // Status 1 is success; any other status shows the service's status_message as a
                // toast.
                if (jsonObject.getInt("status") == 1) {

                    // A parse failure is logged and Variables.list keeps its earlier contents,
                    // which the adapter below then shows.
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Variables.list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<NewsData1>>() {
                        }.getType());


                    } catch (Exception e) {
                        Log.e("Exception : ", "" + e);
                    }


                    // The adapter gets the whole list and fontOption and uses the activity's
                    // fragment manager.
                    NewsDetailAdapter myFragmentPagerAdapter = new NewsDetailAdapter(getActivity().getSupportFragmentManager(), Variables.list,fontOption);
                    myViewPager.setAdapter(myFragmentPagerAdapter);

                    // On an empty list this get throws, and the outer catch skips the help intro.
                    txtComment.setText(Variables.list.get(selectedPos).getTotal_num_comment());


                    // Spotlights the share button on the first successful load only.
                    showHelpDialog();

                } else {

                    Toast.makeText(getActivity(), jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {
            // Any failure here, from JSON parsing to the list lookup, is logged and otherwise
            // dropped.
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Failed detail requests change nothing; the pager stays as it was.
     */
    @Override
    public void onError(int id, String message) {
    }

    RelativeLayout adViewContainer;


    /**
     * Passed to the spotlight builder to switch its reveal animation on.
     */
    private boolean isRevealEnabled = true;

    /**
     * The constant INTRO_CARD.
     */
    private static final String INTRO_CARD = "fab_intro";


    FloatingActionButton fab;

    /**
     * Shows the share intro while isNewsFirstTime is missing or true, then stores false so later
     * loads skip it.
     */
    void showHelpDialog(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isNewsFirstTime = preferences.getBoolean("isNewsFirstTime", true);
        if (isNewsFirstTime){

            showIntro(fab, INTRO_CARD);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isNewsFirstTime", false);
            editor.commit();
        }
    }


    /**
     * Overlays a spotlight on view with a heading and subheading, dismissed by touch or back;
     * usageId is the library's key for this intro.
     */
    private void showIntro(View view, String usageId) {
        new SpotlightView.Builder(getActivity())
                .introAnimationDuration(400)
                .enableRevealAnimation(isRevealEnabled)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(28)
                .headingTvText("Share")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(14)
                .subHeadingTvText("Share the news\nLet others know.")
                .maskColor(Color.parseColor("#dc000000"))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();
    }


}
