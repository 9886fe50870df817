/*
 * Shows a pull-to-refresh news list with an ad, either one category's items given by tid, paged
 * ten at a time, or with no tid a home feed grouped by category. onCreate reads title and tid from
 * saved state or arguments and decides title gravity and whether paging is allowed. onCreateView
 * builds the list, requests page 1, and wires refresh, load-more and row taps. Answers come back
 * to onSuccess or onError by request id and share pageNo, loadMore, refreshFlag and list with
 * those listeners, and a row tap opens NewsDetailActivity with the item's nid and title.
 */
package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.MainActivity;
import com.norledor.liveindia.bihar.NewsDetailActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.NewsListAdapter;
import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.dialogs.HelpDialog;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;
import com.norledor.liveindia.bihar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListFragment extends Fragment implements Requestlistener {


    private PullAndLoadListView lstNews;
    private NewsListAdapter newsListAdapter;
    private String title;
    /**
     * Items in display order; a row's position minus one indexes it, and only a successful refresh
     * clears it.
     */
    private ArrayList<NewsData> list = null;
    private String tid = "";
    /**
     * Last page asked for: load-more raises it before asking, refresh resets it to 1, and a failed
     * page lowers it again.
     */
    private int pageNo = 1;
    private int gravity;
    /**
     * Whether reaching the list's end may ask for another page; false for the home feed and after
     * a short page.
     */
    private boolean loadMore;
    /**
     * Set by pull-to-refresh so a successful answer clears list first, and so the refresh
     * indicator gets stopped.
     */
    private boolean refreshFlag = false;

    private boolean isLight;
    private int currentTheme, oldTheme;
    /**
     * Id of the latest list request; a newer request replaces it, so answers to older ones are
     * ignored.
     */
    private int newsListId;



    /**
     * Sets the same title and gravity onCreate picks for the home entry.
     */
    public void setHomeTitle() {
        title = getString(R.string.app_name);
        gravity = Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState!=null) {
            title = savedInstanceState.getString("title");
            tid = savedInstanceState.getString("tid");

        }
        else if (getArguments() != null) {
            title = getArguments().getString("title");
            tid = getArguments().getString("tid");

        }

        if (title == null) {
            title = "";
        }

        // The home label is replaced by the app name and centred; any other title sits left,
        // vertically centred.
        if (title.equals("होम")) {
            title = getString(R.string.app_name);
            gravity = Gravity.CENTER;

        } else {
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }

        // A category id turns paging on; a null or empty one becomes "" so later tid.length()
        // calls and requests get a string.
        if (tid != null && tid.length() > 0) {
            loadMore = true;

        } else {
            tid = "";
            loadMore = false;
        }

        refreshFlag = false;
        setHasOptionsMenu(true);



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        outState.putString("tid", tid);
        super.onSaveInstanceState(outState);
    }


    public NewsListFragment() {
        // Empty constructor required for fragment subclasses

    }


    LinearLayout lnrMain;
    View adContainer;
    RelativeLayout adViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the list_preference theme number, default "1"; parseInt throws on a non-numeric
        // stored value.
        String lister=PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("list_preference","1");
        oldTheme=Integer.parseInt(lister);
        View rootView = inflater.inflate(R.layout.newslist, container, false);

        adViewContainer=(RelativeLayout)rootView.findViewById(R.id.adViewContainer);
        lnrMain = (LinearLayout) rootView.findViewById(R.id.lnrMain);
        lstNews = (PullAndLoadListView) rootView.findViewById(R.id.lstNews);
        list = new ArrayList<>();
        // The adapter starts with its own empty list; onSuccess hands it list after each answer.
        newsListAdapter = new NewsListAdapter(getActivity(), new ArrayList<NewsData>(), true);
        lstNews.setAdapter(newsListAdapter);

        lstNews.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // pageNo rises before the request, so the first load-more asks for page 2; with
                // paging off the footer just stops.
                if(loadMore) {

                    getNewsList("" + ++pageNo, tid,"10");

                } else {
                    lstNews.onLoadMoreComplete();
                }

            }

        });

        lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, re-enables paging for a category, and tells the
                // next response to clear list first.
                pageNo = 1;
                // An empty tid, the home feed, stays unpaged.
                loadMore = tid.length() > 0;
                refreshFlag = true;

                getNewsList("" + pageNo, tid,"10");
            }
        });

        // theme_color 2 uses bgcolor2; any other value uses the default background.
        if (ConstantData.theme_color == 1) {


            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));


        } else if (ConstantData.theme_color == 2) {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.bgcolor2));

        } else {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
        }
       // Page 1 with 10 per page, asked for each time the view is created.
       getNewsList("" + pageNo, tid,"10");

        lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row 0 is the list view's header, so position 1 maps to list index 0; the header
                // and the footer open nothing.
                if (position < 1 || position > list.size()) return;
                String nid = list.get(position - 1).getNid();
                String title = list.get(position - 1).getTitle();

                // The detail screen receives the item's id, title and from=news.
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("from", "news");
                intent.putExtra("nid", nid);
                intent.putExtra("title", title);
                Log.e("nid",nid+"");
                startActivity(intent);
            }
        });


        // adViewInit casts this view to RelativeLayout, so the layout must declare it as one.
        adContainer = rootView.findViewById(R.id.adMobView);

        // Each call puts a new AdView in adContainer in place of the last and requests an ad for it.
        adViewInit();

        return rootView;
    }

    public void adViewInit() {
        AdView mAdView = new AdView(getActivity());
        // Medium rectangle ad with the unit id from R.string.banner_app_id.
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.banner_app_id));

        ((RelativeLayout) adContainer).removeAllViews();
        ((RelativeLayout) adContainer).addView(mAdView);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks the home list as the selected screen in shared state and lets MainActivity show
        // its home icon.
        Variables.SelectedFragmentIndex = 0;
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setHomeIcon();

        // Builds a fresh ad on every resume, after the one made in onCreateView.
        adViewInit();
    }


    /**
     * Registers this fragment, queues a GET with progress shown, and keeps the id so only this
     * latest request's answer is handled.
     */
    private void getNewsList(String page, String tid,String per_page) {

        // Initialize the NetworManager
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        newsListId = networManager.addRequest(RequestBuilder.getnewsList(page, tid, per_page), RequestMethod.GET, getActivity(), "?get_news_list.php");
        Log.e("returned_newsListId",newsListId+"");

    }


    @Override
    public void onSuccess(int id, String response) {

        if (id == newsListId) {
            try {

                JSONObject jsonObject = new JSONObject(response);

                Log.e("NewsListId Response _success", response);
                // On a status other than 1 nothing is cleared, so a failed refresh keeps the old
                // items.
                if (jsonObject.getInt("status") == 1) {
                    // A refresh replaces list only once the service answers with status 1.
                    if (refreshFlag) {
                        list.clear();
                    }

                    try {


                        // With a category, data is a flat array of items, each tagged with this
                        // fragment's title.
                        if (!Utils.isEmpty(tid)) {
                            ArrayList<NewsData> tempList = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NewsData>>() {
                            }.getType());

                            // Fewer than the 10 requested means the last page. For example, 7
                            // items stops paging; 10 keeps paging on. Either completes the load-more.
                            if (tempList.size() < 10) {
                                lstNews.onLoadMoreComplete();
                                loadMore = false;
                            } else {
                                lstNews.onLoadMoreComplete();
                                loadMore = true;
                            }

                            for (int i = 0; i < tempList.size(); i++) {
                                tempList.get(i).setNewsType(title);
                                list.add(tempList.get(i));
                            }
                        } else {
                            // Home feed: data is an array of categories, each holding title, tid
                            // and a data1 array of items that get that category's title and tid;
                            // paging stays off.
                            NewsData data = null;
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                String newsType = jsonObject.getString("title");
                                // This local tid shadows the field, so the fragment's own tid
                                // stays empty.
                                String tid = jsonObject.getString("tid");

                                JSONArray innerJsonArray = jsonObject.getJSONArray("data1");
                                for (int j = 0; j < innerJsonArray.length(); j++) {
                                    data = new Gson().fromJson(innerJsonArray.getString(j).toString(), NewsData.class);
                                    data.setNewsType(newsType);
                                    data.setTid(tid);
                                    list.add(data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure keeps the items added before it.
                        Log.e("Exception : ", "" + e);
                    }

                    if (newsListAdapter != null) {
                        // The whole list is handed over each time, not just the new page.
                        newsListAdapter.addNewItems(list);
                    }

                    // Shows the home help dialog after the first successful answer ever.
                    showHelpDialog();


                } else {
                    // Shows the service's status_message; a pending refresh still ends below.
                    Toast.makeText(getActivity(), jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The refresh indicator stops whatever the answer.
            if (refreshFlag) {
                refreshFlag = false;
                lstNews.onRefreshComplete();
            }
        }

    }

    @Override
    public void onError(int id, String message) {
        // A failed refresh ends its indicator; a failed page is asked for again on the next scroll.
        if (id == newsListId) {
            if (refreshFlag) {
                refreshFlag = false;
                lstNews.onRefreshComplete();
            } else if (pageNo > 1) {
                pageNo--;
            }
            lstNews.onLoadMoreComplete();
        }
    }

    /**
     * The first call shows the HOME help dialog and stores isHomeFirstTime as false so it never
     * shows again.
     */
    void showHelpDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        boolean isHomeFirstTime = preferences.getBoolean("isHomeFirstTime", true);
        if (isHomeFirstTime) {

            HelpDialog helpDialog = new HelpDialog(getActivity(), Constants.HelpType.HOME);
            helpDialog.show();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isHomeFirstTime", false);
            editor.commit();
        }
    }
}
