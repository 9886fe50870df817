/*
 * Shows a paged, pull-to-refresh list of news items for the news type held in
 * Variables.lstSelectedNewsType, and opens NewsDetailActivity for a tapped row. onCreateView
 * builds the view once, wires the scroll and refresh listeners and asks NetworManager for page 1.
 * Each request goes through getNewsList, which records the request id. onSuccess and onError act
 * only on that id; they add items to lstSelectedTypeNews or replace them, and settle the list's
 * refresh and load-more indicators. pageNo, loadMore and refreshFlag are shared by the listeners
 * and the callbacks and carry the paging state from one request to the next.
 */
package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.MainActivity;
import com.norledor.liveindia.bihar.NewsDetailActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.SelectedNewTypeListAdapter;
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

public class SelectedNewListFragment extends Fragment implements Requestlistener {

    View fragmentView;
    String title;
    SelectedNewTypeListAdapter newsListAdapter;
    LinearLayout parentLinearLayout;
    PullAndLoadListView selectedNewsTypeListView;
    /**
     * Backing list of the adapter; the adapter keeps this same instance, so items are added and
     * cleared in place and then announced with notifyDataSetChanged.
     */
    private ArrayList<NewsData> lstSelectedTypeNews = null;
    /**
     * 1-based number of the last page requested; the load-more listener raises it before asking,
     * and onError lowers it again if that page fails.
     */
    private int pageNo = 1;
    /**
     * Stays empty when no news type is selected, which makes onSuccess read the grouped answer
     * format instead of a flat page.
     */
    private String tid = "";
    private int newsListId;
    /**
     * loadMore starts false, so a load-more before the first answer only closes the footer;
     * onSuccess and the refresh listener set it. refreshFlag marks the pending request as a
     * refresh.
     */
    private boolean loadMore, refreshFlag = false;

    public SelectedNewListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in fragmentView, so a later onCreateView reuses the same view,
        // listeners, list and page and sends no new first-page request.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_selected_new_list, container, false);
            parentLinearLayout = (LinearLayout) fragmentView.findViewById(R.id.parentLinearLayout);
            selectedNewsTypeListView = (PullAndLoadListView) fragmentView.findViewById(R.id.selectedNewsTypeListView);
            lstSelectedTypeNews = new ArrayList<>();
            if (Variables.lstSelectedNewsType != null) {
                title = Variables.lstSelectedNewsType.getTitle();
                tid = Variables.lstSelectedNewsType.getTid();
            }
            // Page size is fixed at 10; onSuccess treats a shorter page as the last one.
            getNewsList(pageNo + "", tid, "10");

            selectedNewsTypeListView.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                public void onLoadMore() {
                    if (loadMore) {
                        // Pre-increment: with pageNo at 2 this requests page "3" and leaves pageNo
                        // at 3.
                        getNewsList((++pageNo) + "", tid, "10");
                    } else {
                        selectedNewsTypeListView.onLoadMoreComplete();
                    }
                }
            });
            selectedNewsTypeListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                public void onRefresh() {
                    pageNo = 1;
                    loadMore = true;
                    refreshFlag = true;
                    getNewsList(pageNo + "", tid, "10");
                }
            });
            // Theme 2 picks bgcolor2; 1 and any other value use the default background.
            if (ConstantData.theme_color == 1) {
                parentLinearLayout.setBackgroundColor(getResources().getColor(R.color.background));
            } else if (ConstantData.theme_color == 2) {
                parentLinearLayout.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
            } else {
                parentLinearLayout.setBackgroundColor(getResources().getColor(R.color.background));
            }
            selectedNewsTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // List positions run one ahead of lstSelectedTypeNews, so row 1 opens item 0; the
                    // header and the footer open nothing.
                    if (position < 1 || position > lstSelectedTypeNews.size()) return;
                    String nid = lstSelectedTypeNews.get(position - 1).getNid();
                    String title = lstSelectedTypeNews.get(position - 1).getTitle();
                    Intent newsDetailIntent = new Intent(getActivity(), NewsDetailActivity.class);
                    newsDetailIntent.putExtra("from", "news");
                    newsDetailIntent.putExtra("nid", nid);
                    newsDetailIntent.putExtra("title", title);
                    Log.e("nid", "" + nid);
                    startActivity(newsDetailIntent);
                }
            });
        } else {
            // Removes the reused view from container before it is returned again.
            container.removeView(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen's index in the shared Variables; the back icon is set only when the
        // host is MainActivity.
        Variables.SelectedFragmentIndex = 1;
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setBackIcon();
    }

    private void getNewsList(String page, String tid, String per_page) {
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(SelectedNewListFragment.this);
        // The returned id overwrites newsListId, so a response carrying an earlier request's id is
        // ignored by onSuccess and onError.
        newsListId = networManager.addRequest(RequestBuilder.getnewsList(page, tid, per_page), RequestMethod.GET, getActivity(), "?get_news_list.php");
        Log.e("returned_newsListId", "" + newsListId);
    }

    @Override
    public void onSuccess(int id, String response) {
        if (id == newsListId) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.e("NewsListId Response _success", response);
                if (jsonObject.getInt("status") == 1) {
                    // A refresh replaces the list only once the service answers with status 1.
                    if (refreshFlag)
                        lstSelectedTypeNews.clear();
                    try {
                        // A non-empty tid means "data" is a flat array of NewsData; an empty tid
                        // means "data" holds groups, each with its own title, tid and "data1" item
                        // array.
                        if (!Utils.isEmpty(tid)) {
                            ArrayList<NewsData> tempList = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NewsData>>() {
                            }.getType());
                            // Example: a page of 7 items is taken as the last, so the next scroll
                            // only closes the footer; a page of 10 lets the next scroll ask for
                            // pageNo + 1. Both branches close the load-more footer.
                            if (tempList.size() < 10) {
                                selectedNewsTypeListView.onLoadMoreComplete();
                                loadMore = false;
                            } else {
                                selectedNewsTypeListView.onLoadMoreComplete();
                                loadMore = true;
                            }
                            for (int i = 0; i < tempList.size(); i++) {
                                // Every item of a flat page is tagged with the selected type's
                                // news type.
                                tempList.get(i).setNewsType(Variables.lstSelectedNewsType.getNewsType());
                                lstSelectedTypeNews.add(tempList.get(i));
                            }
                        } else {
                            // In this grouped branch loadMore and the load-more footer are left as
                            // they were.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                String newsType = jsonObject.getString("title");
                                String tid = jsonObject.getString("tid");
                                JSONArray innerJsonArray = jsonObject.getJSONArray("data1");
                                for (int j = 0; j < innerJsonArray.length(); j++) {
                                    NewsData data = new Gson().fromJson(innerJsonArray.getString(j).toString(), NewsData.class);
                                    // Each inner item takes its group's title as its news type,
                                    // along with the group's tid.
                                    data.setNewsType(newsType);
                                    data.setTid(tid);
                                    lstSelectedTypeNews.add(data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure keeps whatever was added before it and still falls
                        // through to the adapter update and the help dialog.
                        Log.e("Exception : ", "" + e);
                    }

                    // The adapter is created on the first successful answer and bound to
                    // lstSelectedTypeNews; later answers only notify it.
                    if (newsListAdapter == null) {
                        newsListAdapter = new SelectedNewTypeListAdapter(getActivity(), lstSelectedTypeNews, true);
                        selectedNewsTypeListView.setAdapter(newsListAdapter);
                    } else {
                        newsListAdapter.notifyDataSetChanged();
                    }
                    showHelpDialog();
                } else {
                    // Toast duration 1 equals Toast.LENGTH_LONG; the list is left untouched for
                    // any status other than 1.
                    Toast.makeText(getActivity(), jsonObject.getString("status_message"), 1).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The refresh indicator stops whatever the answer.
            if (refreshFlag) {
                refreshFlag = false;
                selectedNewsTypeListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onError(int id, String message) {
        // A failed refresh ends its indicator; a failed page is asked for again on the next scroll.
        if (id == newsListId) {
            if (refreshFlag) {
                refreshFlag = false;
                selectedNewsTypeListView.onRefreshComplete();
            } else if (pageNo > 1) {
                // pageNo never drops below 1 here, because a failed first page leaves it at 1.
                pageNo--;
            }
            // Closes the load-more footer in every failure case, including a failed refresh or a
            // failed first load.
            selectedNewsTypeListView.onLoadMoreComplete();
        }
    }

    /*
    * Show help dialog for first time launch.
    * */
    void showHelpDialog() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag defaults to true, so the dialog appears after the first successful list answer;
        // it is then stored as false with commit, a synchronous write, and is not shown again
        // while the preference holds false.
        boolean isFirstTime = sharedPreferences.getBoolean("isHomeFirstTime", true);
        if (isFirstTime) {
            HelpDialog helpDialog = new HelpDialog(getActivity(), Constants.HelpType.HOME);
            helpDialog.show();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isHomeFirstTime", false);
            editor.commit();
        }
    }
}
