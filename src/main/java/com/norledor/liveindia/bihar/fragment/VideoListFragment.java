/*
 * Shows a paged, pull-to-refresh list of videos for one tid, and opens a tapped video's link with
 * an ACTION_VIEW intent. title and tid come from saved state or the fragment arguments, and
 * onSaveInstanceState writes them back. Each onCreateView starts an empty list at page 1 and asks
 * for it through getVideoList, which records the request id that onSuccess and onError compare
 * against. pageNo, loadMore and refreshFlag carry the paging state between the scroll and refresh
 * listeners and the network callbacks.
 */
package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.VideoListAdapter;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;
import com.norledor.liveindia.bihar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListFragment extends Fragment implements Requestlistener {
    /**
     * Id of the latest request; answers with any other id are ignored.
     */
    private int videoListId;
    private PullAndLoadListView lstNews;
    /**
     * False until the first answer, so a load-more before then only closes the footer.
     */
    private boolean loadMore;
    private String title;
    private String tid;
    private boolean refreshFlag = false;
    private int pageNo = 1;
    private VideoListAdapter videoListAdapter;
    private ArrayList<NewsData> list;
    private boolean isLight;
    /**
     * oldTheme is the list_preference value read when the view is built; toggleTheme reads the
     * preference again into currentTheme.
     */
    private int oldTheme, currentTheme;
    LinearLayout lnrMain;

    public VideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments; with neither present, title and tid stay
        // null.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            tid = savedInstanceState.getString("tid");
        } else if (getArguments() != null) {
            title = getArguments().getString("title");
            tid = getArguments().getString("tid");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        outState.putString("tid", tid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // list_preference is stored as a string and defaults to "1"; Integer.parseInt throws
        // NumberFormatException on a non-numeric value.
        String lister = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("list_preference", "1");
        oldTheme = Integer.parseInt(lister);
        View rootView = inflater.inflate(R.layout.newslist, container, false);
        lnrMain = (LinearLayout) rootView.findViewById(R.id.lnrMain);
        if (ConstantData.theme_color == 1) {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
        } else if (ConstantData.theme_color == 2) {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
        } else {
            lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
        }
        lstNews = (PullAndLoadListView) rootView.findViewById(R.id.lstNews);
        // A new view starts its list again, from page 1.
        list = new ArrayList<NewsData>();
        // With the adapter cleared, the next successful answer binds a new adapter to the new list
        // and view.
        videoListAdapter = null;
        pageNo = 1;
        lstNews.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            public void onLoadMore() {
                if (loadMore) {
                    // Pre-increment: with pageNo at 1 this requests page "2".
                    getVideoList((++pageNo) + "", tid, "10");
                } else {
                    lstNews.onLoadMoreComplete();
                }
            }
        });
        lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                pageNo = 1;
                loadMore = true;
                refreshFlag = true;
                getVideoList(pageNo + "", tid, "10");
            }
        });
        getVideoList(pageNo + "", tid, "10");

        lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // List positions run one ahead of list, so row 1 maps to index 0; the header and
                // the footer open nothing.
                int pos = position - 1;
                if (pos < 0 || pos >= list.size()) return;
                // Rows without a video URL do nothing when tapped.
                if (!Utils.isEmpty(list.get(pos).getVideo_url())) {
                    try {
                        String url = list.get(pos).getVideo_url().replace("embed/", "watch?v=");
                        if (!url.startsWith("http"))
                            url = "https://" + url;
                        // If no app can handle the URL, startActivity throws and the catch below
                        // shows a toast.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e("Exception@VideoListFragment", "" + e);
                        Toast.makeText(getActivity(), "Please install youtube application to play the video", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        return rootView;
    }

    /**
     * Copies list_preference into ConstantData.theme_color, then applies to the host activity the
     * dark HoloCustom style for value 2 and the light HoloLightCustom style for any other value.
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

    private void getVideoList(String page, String tid, String per_page) {
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(VideoListFragment.this);
        // Same endpoint and page size as the news list, sent as POST; the returned id replaces
        // videoListId.
        videoListId = networManager.addRequest(RequestBuilder.getnewsList(page, tid, per_page), RequestMethod.POST, getActivity(), "?get_news_list.php");
        Log.e("returned_newsListId", "" + videoListId);
    }

    @Override
    public void onSuccess(int id, String response) {
        if (id == videoListId) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.e("NewsListId Response _success", response);
                if (jsonObject.getInt("status") == 1) {
                    try {
                        ArrayList<NewsData> tempList = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NewsData>>() {
                        }.getType());
                        // Example: 6 items marks the last page, so later scrolls only close the
                        // footer; 10 items allows a request for the next page.
                        if (tempList.size() < 10) {
                            lstNews.onLoadMoreComplete();
                            loadMore = false;
                        } else {
                            lstNews.onLoadMoreComplete();
                            loadMore = true;
                        }

                        // The list is cleared only after the page has parsed, so a refresh whose
                        // data fails to parse keeps the old items.
                        if (refreshFlag) {
                            list.clear();
                        }
                        list.addAll(tempList);
                        Log.e("listSize_testing :",""+list.size());

                    } catch (Exception e) {
                        // Parse failures are logged, and the adapter below is still created or
                        // notified.
                        Log.e("Exception : ", "" + e);
                    }

                    // The first successful answer creates the adapter on the current list and
                    // stops the refresh indicator; later answers only notify it.
                    if (videoListAdapter == null) {
                        videoListAdapter = new VideoListAdapter(getActivity(), list);
                        lstNews.setAdapter(videoListAdapter);
                        lstNews.onRefreshComplete();
                    } else {
                        videoListAdapter.notifyDataSetChanged();
                    }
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
                lstNews.onRefreshComplete();
            }
        }
    }

    @Override
    public void onError(int id, String message) {
        // A failed refresh ends its indicator; a failed page is asked for again on the next scroll.
        if (id == videoListId) {
            if (refreshFlag) {
                refreshFlag = false;
                lstNews.onRefreshComplete();
            } else if (pageNo > 1) {
                // Undoes the load-more listener's pre-increment; pageNo stays at 1 when the first
                // page fails.
                pageNo--;
            }
            // Closes the load-more footer in every failure case.
            lstNews.onLoadMoreComplete();
        }
    }


}
