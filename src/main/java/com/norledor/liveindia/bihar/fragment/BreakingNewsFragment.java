/*
 * Shows a paged list of breaking news for one tid, fetched ten items at a time from the news
 * endpoint through the shared NetworManager. onCreateView resets the list to page 1 and sends the
 * first request. Scrolling to the end asks for the next page while loadMore holds, and
 * pull-to-refresh asks for page 1 again. onSuccess and onError match each answer against
 * newsListId, the id of the latest request. They share pageNo, loadMore and refreshFlag with the
 * list listeners. Parsed items are appended to one list that the adapter keeps showing.
 */
package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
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
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.WebViewActivity;
import com.norledor.liveindia.bihar.adapters.BreakingNewsAdapter;
import com.norledor.liveindia.bihar.data.BreakingNewsData;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BreakingNewsFragment extends Fragment implements Requestlistener {

    private String title;

    private BreakingNewsAdapter newsListAdapter;
    private int newsListId;
    private ArrayList<BreakingNewsData> list = null;
    private PullAndLoadListView lstNews;
    private LinearLayout lnrMain;
    private TextView txtTitle;
    private int currentTheme;
    private int oldTheme;
    private boolean isLight;
    private int gravity;
    /**
     * Category id sent with every request; it comes from saved state or from the "tid" argument.
     */
    private String tid = "";
    /**
     * True while the last page received was full, meaning more pages may exist.
     */
    private boolean loadMore;
    /**
     * Page currently loaded, starting at 1; load-more raises it, and onError lowers it again when
     * a request fails.
     */
    private int pageNo = 1;
    /**
     * Set only by pull-to-refresh, and cleared when that request succeeds or fails.
     */
    private boolean refreshFlag = false;

    public BreakingNewsFragment() {

    }

    public void setHomeTitle() {
        title = getString(R.string.app_name);
        gravity = Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so title and tid survive recreation even when arguments
        // are absent.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            tid = savedInstanceState.getString("tid");
        } else if (getArguments() != null) {
            title = getArguments().getString("title");
            tid = getArguments().getString("tid");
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

    /**
     * Parses "list_preference", default "1", and stores it in ConstantData.theme_color. Only 2
     * selects the dark theme; any other number selects the light one.
     */
    private void toggleTheme() {
        String lister = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("list_preference", "1");

        currentTheme = Integer.parseInt(lister);
        ConstantData.theme_color = currentTheme;
        Log.e("currentTheme :", "" + currentTheme);
        if (currentTheme == 2) {
            isLight = false;
        } else {
            isLight = true;
        }
        if (isLight) {
            getActivity().setTheme(R.style.HoloLightCustom);
        } else {
            getActivity().setTheme(R.style.HoloCustom);
        }
        if (oldTheme != currentTheme) {
            oldTheme = currentTheme;
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        String lister = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("list_preference", "1");

        // Records the theme number in force when the view was built.
        oldTheme = Integer.parseInt(lister);
        View rootView = inflater.inflate(R.layout.breaking_news, container, false);
        lnrMain = (LinearLayout) rootView.findViewById(R.id.lnrMainBreaking);
        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        lstNews = (PullAndLoadListView) rootView.findViewById(R.id.lstBreakingNews);
        // A new view starts its list again, from page 1.
        list = new ArrayList<BreakingNewsData>();
        newsListAdapter = null;
        pageNo = 1;


        //Set a listener to be invoked when the list reaches the end
        lstNews.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            public void onLoadMore() {

                //Do the work to load more items at the end of list
                if (loadMore) {
                    // Advances the page before the request; if it fails, onError steps it back.
                    pageNo++;
                    getNewsList("" + pageNo, tid, "10");
                } else {
                    lstNews.onLoadMoreComplete();
                }
            }
        });
        lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and sets refreshFlag, so onSuccess can clear the list
                // and end the refresh animation.
                pageNo = 1;
                loadMore = true;
                refreshFlag = true;
                getNewsList("" + pageNo, tid, "10");
            }

        });

        // Theme 2 gets the second background colour; 1 and any other value get the default
        // background.
        if (ConstantData.theme_color == 1) {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
        } else if (ConstantData.theme_color == 2) {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
        } else {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
        }
        // First request of a new view, page 1 with ten items per page.
        getNewsList("" + pageNo, tid, "10");


        lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the list's header, so the data index is position - 1. An empty URL,
                // the header and the footer open nothing.
                if (position < 1 || position > list.size()) return;
                String url = list.get(position - 1).getUrl();
                if (!url.equals("")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    Log.e("url", "" + url);
                    startActivity(intent);
                    Log.e("clicked position : ", "" + (position - 1));
                }
                Log.e("clicked position : ", "" + (position - 1));
            }
        });

        return rootView;
    }

    /**
     * Registers this fragment as a listener and keeps the id returned by addRequest. A newer
     * request replaces newsListId, so an answer to an older request is ignored in onSuccess and
     * onError.
     */
    private void getNewsList(final String page, String tid, String per_page) {
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        newsListId = networManager.addRequest(RequestBuilder.getnewsList(page, tid, per_page), RequestMethod.POST, getActivity(), "?get_news_list.php");
        Log.e("returned_newsListId", "" + newsListId);
    }

    @Override
    public void onSuccess(int id, String response) {
        if (id == newsListId) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.e("NewsListId Response _success", response);
                // Only status 1 is processed; any other status leaves the list unchanged.
                if (jsonObject.getInt("status") == 1) {
                    try {
                        Gson gson = new Gson();
                        ArrayList<BreakingNewsData> tempList = gson.fromJson(jsonObject.getJSONArray("data").toString(),
                                new TypeToken<List<BreakingNewsData>>() {
                                }.getType());
                        // A page of fewer than ten items is taken as the last one. For example,
                        // page 3 returning 4 items sets loadMore to false, and later scrolls only
                        // end the load-more footer.
                        if (tempList.size() < 10) {
                            lstNews.onLoadMoreComplete();
                            loadMore = false;
                        } else {
                            lstNews.onLoadMoreComplete();
                            loadMore = true;
                        }
                        // Pages are appended to list, so every page loaded so far stays shown; a
                        // refresh starts it again.
                        if (refreshFlag) {
                            list.clear();
                        }
                        list.addAll(tempList);
                        Log.e("listSize_testing :", "" + list.size());
                    } catch (Exception e) {
                        Log.e("Exception : ", "" + e);
                    }
                    // The adapter is built once, on the first successful page, around the same
                    // list object, so later pages only need notifyDataSetChanged.
                    if (newsListAdapter == null) {
                        newsListAdapter = new BreakingNewsAdapter(getActivity(), list, title);
                        lstNews.setAdapter(newsListAdapter);
                    } else {
                        newsListAdapter.notifyDataSetChanged();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The refresh indicator is cleared, whatever the answer, when this response came from
            // a pull-to-refresh.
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
                // Stepping back lets the next scroll ask for the same page again: a failed page 3
                // leaves pageNo at 2, and the next load-more raises it to 3 and retries.
                pageNo--;
            }
            lstNews.onLoadMoreComplete();
        }
    }


}
