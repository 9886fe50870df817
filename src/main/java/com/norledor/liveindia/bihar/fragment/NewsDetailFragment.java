/*
 * Shows one news story from a list: its title, subtitle, edit line, lead image and an HTML body
 * rendered in a WebView, plus the next story's title and a banner ad. newInstance packs the
 * position, font option and list into the arguments. onCreate reads them back, from saved state
 * first and otherwise from the arguments, and onCreateView builds every view from
 * list.get(selectedPos). Two settings shape the body HTML: the shared ConstantData.theme_color
 * picks the background and text colors, and a font option of 0, 1 or 2 picks the body and title
 * sizes through setFont. While the receiver is registered, from onCreateView until onDestroy, a
 * local broadcast carrying a new option re-renders the body.
 */
package com.norledor.liveindia.bihar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.CommentsActivity;
import com.norledor.liveindia.bihar.ImagePreviewScreen;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.ImageData;
import com.norledor.liveindia.bihar.model.NewsData1;
import com.norledor.liveindia.bihar.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds its story list, position and font option in fields that onSaveInstanceState writes back
 * under the keys newInstance uses, so a recreated fragment restores them in onCreate.
 */
@SuppressLint("SimpleDateFormat")
public class NewsDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Scratch HTML shared by every render. head holds the style block and text the full page last
     * handed to the WebView, and each branch rebuilds both before loading.
     */
    private String head;
    private String text;
    /**
     * Request code for the comments screen, matched again in onActivityResult.
     */
    private static final int INTENT_COMMENT = 1;
    /**
     * This page's own stories, from its arguments or saved state.
     */
    private ArrayList<NewsData1> list = null;
    /**
     * Index of the shown story in list. When it is not the last index, the next story is
     * list.get(selectedPos + 1).
     */
    private int selectedPos;
    /**
     * Option passed to setFont: 0, 1 or 2 choose small, medium or large text, and any other value
     * makes setFont do nothing.
     */
    private int fontOption;
    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtDescription;
    private TextView txtNoOfComment;
    private TextView txtCratedDate;
    private TextView txtNextStory;
    private TextView txtCity;
    private ImageView imgNews;
    private WebView webView;
    private RelativeLayout btnComment;
    private LinearLayout lnrNextStory;
    RelativeLayout adViewContainer;
    private TextView txtComment_pre, txtComment_post;


    ScrollView scroll_layout;
    private LinearLayout linear_layout;

    /**
     * pos must be a valid index into the list that ends up used, or onCreateView throws. With a
     * null list the bundle holds the shared story list, Variables.list.
     */
    public static NewsDetailFragment newInstance(int pos,
                                                 ArrayList<NewsData1> list, int fontOption) {
        NewsDetailFragment pageFragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putInt("font", fontOption);
        // Only the reference held by Variables.list at the time of this call goes into the bundle,
        // so pointing that field at another list later does not change this page.
        if (list == null)
            bundle.putSerializable("list", Variables.list);
        else
            bundle.putSerializable("list", list);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked before the arguments, so the list saved by onSaveInstanceState,
        // including any comment count updated in onActivityResult, replaces the one given at
        // creation. With neither bundle, list stays null and onCreateView fails on its first
        // list.get.
        if (savedInstanceState != null) {
            list = (ArrayList<NewsData1>) savedInstanceState.getSerializable("list");
            selectedPos = savedInstanceState.getInt("pos");
            fontOption = savedInstanceState.getInt("font");
        } else if (getArguments() != null) {
            list = (ArrayList<NewsData1>) getArguments().getSerializable("list");
            selectedPos = getArguments().getInt("pos");
            fontOption = getArguments().getInt("font");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same three keys as newInstance, so onCreate reads either bundle with the same
        // code.
        outState.putSerializable("list", list);
        outState.putInt("pos", selectedPos);
        outState.putInt("font", fontOption);
        super.onSaveInstanceState(outState);
    }

    /**
     * Image options for imgNews: the default_image drawable is shown while loading, for an empty
     * URI and on failure. Images are cached in memory and on disk, oriented by EXIF data, and
     * downsampled by an integer factor.
     */
    private DisplayImageOptions defaultOptions = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.newsdetail, container, false);
        adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        scroll_layout = (ScrollView) rootView.findViewById(R.id.scroll_layout);
        linear_layout = (LinearLayout) rootView.findViewById(R.id.linear_layout);
        txtComment_pre = (TextView) rootView.findViewById(R.id.tv_comment_pre);
        txtComment_post = (TextView) rootView.findViewById(R.id.tv_comment_post);
        imageLoader = ImageLoader.getInstance();


        defaultOptions = new DisplayImageOptions.Builder().considerExifParams(true).showStubImage(R.drawable.default_image).showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtCratedDate = (TextView) rootView.findViewById(R.id.txtCratedDate);
        txtSubTitle = (TextView) rootView.findViewById(R.id.txtSubTitle);
        txtCity = (TextView) rootView.findViewById(R.id.txtCity);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        txtNoOfComment = (TextView) rootView.findViewById(R.id.txtNoOfComment);
        txtNextStory = (TextView) rootView.findViewById(R.id.txtNextStory);
        lnrNextStory = (LinearLayout) rootView.findViewById(R.id.lnrNextStory);
        webView = (WebView) rootView.findViewById(R.id.webView);
        // JavaScript is enabled, so scripts inside the story body run in the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        imgNews = (ImageView) rootView.findViewById(R.id.imgNews);
        btnComment = (RelativeLayout) rootView.findViewById(R.id.btnComment);
        // The comment button starts hidden, although onClick still handles it.
        btnComment.setVisibility(View.GONE);


        // created holds epoch seconds as a decimal string and is multiplied by 1000 for Date's
        // milliseconds, so "120" becomes 120000. A null or non-numeric value makes parseLong throw
        // here, outside getDate's try.
        txtCratedDate.setText(getDate(Long.parseLong(list.get(selectedPos)
                .getCreated()) * 1000)
                + " -Edited By "
                + list.get(selectedPos).getName());
        txtDescription.setText(list.get(selectedPos).getBody_value(),
                TextView.BufferType.SPANNABLE);
        txtNoOfComment.setText(list.get(selectedPos).getTotal_num_comment());
        // The body is shown only through the WebView, so the plain-text copy set above stays
        // hidden.
        txtDescription.setVisibility(View.GONE);



        // Themes 0 and 1 give black text and theme 2 gives white. Each loads the body at font-size
        // 18 and sets the title to font_13. Any other theme value skips this first load entirely.
        if (ConstantData.theme_color == 1) {
            head = "<head><style>@font-face {font-family: 'arial';" +
                    "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                    "body {font-family: 'verdana';}" +
                    "img{max-width:100%;height:auto !important;width:auto !important;}" +
                    "</style></head>";

            text = "<html>" + head + "" +
                    "<font color='black'>"
                    + "<body style=\"font-family: arial; font-size:18;\">"
                    + list.get(selectedPos).getBody_value()
                    + "</body></html>";

            // The single-argument setTextSize reads its value as sp, while getDimension returns
            // pixels. setFont later replaces this size with a pixel size for options 0 to 2.
            txtTitle.setTextSize(getResources().getDimension(R.dimen.font_13));
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        } else if (ConstantData.theme_color == 2) {
            head = "<head><style>@font-face {font-family: 'arial';" +
                    "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                    "body {font-family: 'verdana';}" +
                    "img{max-width:100%;height:auto !important;width:auto !important;}" +
                    "</style></head>";

            text = "<html>" + head + "" +
                    "<font color='white'>"
                    + "<body style=\"font-family: arial; font-size:18;\">"
                    + list.get(selectedPos).getBody_value()
                    + "</body></html>";

            txtTitle.setTextSize(getResources().getDimension(R.dimen.font_13));
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        } else if (ConstantData.theme_color == 0) {
            head = "<head><style>@font-face {font-family: 'arial';" +
                    "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                    "body {font-family: 'verdana';}" +
                    "img{max-width:100%;height:auto !important;width:auto !important;}" +
                    "</style></head>";

            text = "<html>" + head + "" +
                    "<font color='black'>"
                    + "<body style=\"font-family: arial; font-size:18;\">"
                    + list.get(selectedPos).getBody_value()
                    + "</body></html>";

            txtTitle.setTextSize(getResources().getDimension(R.dimen.font_13));
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        }

        // Order matters, because each loadDataWithBaseURL replaces the previous page. For themes 1
        // and 2 the block further down loads again without a font-size, so setFont runs again
        // after it.
        setFont(fontOption);
        // Broadcasts with the action "custom-event-name" reach mMessageReceiver from here on.
        // onDestroy removes this registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("custom-event-name"));
        txtSubTitle.setText(list.get(selectedPos).getLong_title());
        txtTitle.setText(list.get(selectedPos).getTitle());
        // Shows the next title only when one exists. With 5 stories, position 3 shows story 4's
        // title and position 4 hides the row.
        if (selectedPos < list.size() - 1) {
            lnrNextStory.setVisibility(View.VISIBLE);
            txtNextStory.setText(list.get(selectedPos + 1).getTitle());
        } else {
            lnrNextStory.setVisibility(View.GONE);
        }
        try {
            // Spaces in the first large-image URL become %20, so "a b.jpg" loads as "a%20b.jpg".
            // An empty or null image list throws inside the try, and the exception is logged with
            // imgNews left as inflated.
            imageLoader.displayImage((list.get(selectedPos).getLarge_image()
                            .get(0).replaceAll(" ", "%20")),

                    imgNews, defaultOptions);
        } catch (Exception e) {

            Log.e("Exception",
                    "" + e);
        }


        imgNews.setOnClickListener(this);
        btnComment.setOnClickListener(this);



        // Theme 1 gives white backgrounds with #323232 text, and theme 2 inverts these. Theme 0
        // keeps the colors from the layout and skips this second load.
        if (ConstantData.theme_color == 1) {
            scroll_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            linear_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            txtSubTitle.setTextColor(Color.parseColor("#323232"));
            txtTitle.setTextColor(Color.parseColor("#323232"));
            txtCratedDate.setTextColor(Color.parseColor("#323232"));
            txtNoOfComment.setTextColor(Color.parseColor("#323232"));
            txtComment_pre.setTextColor(Color.parseColor("#323232"));
            txtComment_post.setTextColor(Color.parseColor("#323232"));
            webView.setBackgroundColor(Color.parseColor("#ffffff"));

            head = "<head><style>@font-face {font-family: 'arial';" +
                    "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                    "body {font-family: 'verdana';}" +
                    " img{max-width:100%;height:auto !important;width:auto !important;}" +
                    "</style></head>";

            text = "<html>" + head + "<font color='black'>" +
                    "<body style=\"font-family: arial;\">"
                    + list.get(selectedPos).getBody_value()
                    + "</body></html>";
            // This page has no font-size in its body style, and it replaces the sized page loaded
            // earlier.
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        } else if (ConstantData.theme_color == 2) {
            scroll_layout.setBackgroundColor(Color.parseColor("#323232"));
            linear_layout.setBackgroundColor(Color.parseColor("#323232"));
            txtTitle.setTextColor(Color.parseColor("#ffffff"));
            txtSubTitle.setTextColor(Color.parseColor("#ffffff"));
            txtCratedDate.setTextColor(Color.parseColor("#ffffff"));
            txtNoOfComment.setTextColor(Color.parseColor("#ffffff"));
            txtComment_pre.setTextColor(Color.parseColor("#ffffff"));
            txtComment_post.setTextColor(Color.parseColor("#ffffff"));
            webView.setBackgroundColor(Color.parseColor("#323232"));

            head = "<head><style>@font-face {font-family: 'arial';" +
                    "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                    "body {font-family: 'verdana';}" +
                    " img{max-width:100%;height:auto !important;width:auto !important;}" +
                    "</style></head>";

            text = "<html>" + head + "<font color='white'>" +
                    "<body style=\"font-family: arial;\">"
                    + list.get(selectedPos).getBody_value()
                    + "</body></html>";
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        }
        setFont(fontOption);

        // A fresh banner AdView is created for each view, placed inside the adMobView container
        // and given the unit id from the banner_app_id string. loadAd then sends its request
        // without blocking the view's return.
        View adContainer = rootView.findViewById(R.id.adMobView);
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_app_id));

        ((RelativeLayout) adContainer).addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return rootView;
    }

    private ImageLoader imageLoader;

    /**
     * Formats the weekday, day/month/year and a 12-hour time without an AM/PM marker, using the
     * default locale and time zone. It returns "xx" if creating the format or formatting throws.
     */
    private String getDate(long timeStamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE,dd/MM/yyyy-hh:mm");
            Date netDate = (new Date(timeStamp));
            return sdf.format(netDate);
        } catch (Exception ex) {

        }
        return "xx";
    }

    @Override
    public void onClick(View v) {
        if (v == btnComment) {
            // The extras carry the story's title, nid and current comment count, and "from" marks
            // the caller as news. The result returns through onActivityResult with INTENT_COMMENT.
            Intent intent = new Intent(getActivity(), CommentsActivity.class);
            intent.putExtra("title", list.get(selectedPos).getNewsTitle());
            intent.putExtra("from", "news");
            intent.putExtra("nid", list.get(selectedPos).getNid());
            intent.putExtra("count", list.get(selectedPos).getTotal_num_comment());
            startActivityForResult(intent, INTENT_COMMENT);

        } else if (v == imgNews) {
            // Copies every large-image URL into an ImageData with an empty name, and the preview
            // opens at index 0. URLs go out as stored, without the %20 replacement used for
            // imgNews.
            ArrayList<ImageData> imageList = new ArrayList<ImageData>();
            for (int i = 0; i < list.get(selectedPos).getLarge_image().size(); i++) {
                ImageData data = new ImageData();
                data.setLarge_image(list.get(selectedPos).getLarge_image().get(i));
                data.setName("");
                imageList.add(data);
            }
            Intent intent = new Intent(getActivity(), ImagePreviewScreen.class);
            intent.putExtra("title", "");
            intent.putExtra("selecteIndex", 0);
            intent.putExtra("list", imageList);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The result Intent must carry extras, and a missing "comment"
        // int reads as 0.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_COMMENT:
                    int count = data.getExtras().getInt("comment");
                    // Writes the new count into the story object itself, so it is kept in the list
                    // saved by onSaveInstanceState.
                    list.get(selectedPos).setTotal_num_comment("" + count);
                    txtNoOfComment.setText(list.get(selectedPos).getTotal_num_comment());
                    break;
            }
        }
    }

    /**
     * Re-renders the body with the font option sent in the broadcast. A broadcast without
     * "message" reads as 0 and selects the smallest size.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int message = intent.getIntExtra("message", 0);
            // fontOption is not updated here, so saved state still holds the creation-time option,
            // and a recreated fragment renders with that option.
            setFont(message);
            Log.d("receiver", "Got message: " + message);
        }
    };

    /**
     * Rebuilds and reloads the body for a size option. Option 0 gives body 12 with title font_16,
     * option 1 gives 18 with font_17, and option 2 gives 24 with font_18, all title sizes in
     * pixels. The theme only picks black or white text. For a theme outside 0 to 2, text keeps
     * whatever the last build left in it, and that is what loads.
     */
    private void setFont(int message) {
        if (message == 0) {
            if (ConstantData.theme_color == 1) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";

                text = "<html>" + head + "" +
                        "<font color='black'>"
                        + "<body style=\"font-family: arial; font-size:12;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            } else if (ConstantData.theme_color == 2) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";

                text = "<html>" + head + "" +
                        "<font color='white'>"
                        + "<body style=\"font-family: arial; font-size:12;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            } else if (ConstantData.theme_color == 0) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";

                text = "<html>" + head + "" +
                        "<font color='black'>"
                        + "<body style=\"font-family: arial; font-size:12;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            }

            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_16));
            // Each reload replaces whatever page the WebView held, including the unsized theme
            // page loaded in onCreateView.
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        } else if (message == 1) {
            if (ConstantData.theme_color == 1) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";

                text = "<html>" + head + "" +
                        "<font color='black'>"
                        + "<body style=\"font-family: arial; font-size:18;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            } else if (ConstantData.theme_color == 2) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";


                text = "<html>" + head + "" +
                        "<font color='white'>"
                        + "<body style=\"font-family: arial; font-size:18;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            } else if (ConstantData.theme_color == 0) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";


                text = "<html>" + head + "" +
                        "<font color='black'>"
                        + "<body style=\"font-family: arial; font-size:18;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            }

            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_17));
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        } else if (message == 2) {
            if (ConstantData.theme_color == 1) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";

                text = "<html>" + head + "" +
                        "<font color='black'>"
                        + "<body style=\"font-family: arial; font-size:24;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            } else if (ConstantData.theme_color == 2) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";


                text = "<html>" + head + "" +
                        "<font color='white'>"
                        + "<body style=\"font-family: arial; font-size:24;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            } else if (ConstantData.theme_color == 0) {
                head = "<head><style>@font-face {font-family: 'arial';" +
                        "src: url('file:///android_asset/font/OpenSans-Regular.ttf');}" +
                        "body {font-family: 'verdana';}" +
                        "img{max-width:100%;height:auto !important;width:auto !important;}" +
                        "</style></head>";

                text = "<html>" + head + "" +
                        "<font color='black'>"
                        + "<body style=\"font-family: arial; font-size:24;\">"
                        + list.get(selectedPos).getBody_value()
                        + "</body></html>";
            }
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_18));
            webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume overwrites the shared ConstantData.web_url_link with this WebView's current
        // URL, so the fragment resumed last decides the value.
        ConstantData.web_url_link = webView.getUrl();

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so broadcasts stop reaching this fragment
        // once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                mMessageReceiver);
        super.onDestroy();
    }
}
