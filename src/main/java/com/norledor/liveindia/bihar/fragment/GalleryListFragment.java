/*
 * Shows a pull-to-refresh grid of NewsData items that are fetched ten at a time by POST requests
 * sent through NetworManager. onCreateView empties the list and requests page 1. After that,
 * scrolling to the end of the grid asks for the next page, and pulling down starts again from page
 * 1. onSuccess accepts only the answer whose id matches the last request, parses its "data" array
 * with Gson, adds the items to list and binds one of two adapters depending on type. The page,
 * loadMore and refreshFlag fields are shared by the scroll, refresh and response callbacks, so at
 * most one scroll-triggered page request is open at a time.
 */
package com.norledor.liveindia.bihar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.GalleryGridAdapter;
import com.norledor.liveindia.bihar.adapters.GalleryGridAdapterSub;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
* get list of gallery category
* */
public class GalleryListFragment extends Fragment implements Requestlistener {
    /**
     * Id returned by the latest addRequest call; onSuccess and onError ignore callbacks carrying
     * any other id, so only the most recent request's answer is used.
     */
    private int gallaryListId;
    private PullToRefreshGridView gridImage;
    private ArrayList<NewsData> list;
    private GalleryGridAdapter galleryGridAdapterNew;
    private GalleryGridAdapterSub galleryGridAdapter;
    /**
     * Read from saved state or arguments: tid is sent with every request, type chooses the adapter
     * ("4" or "2") and title is handed to that adapter.
     */
    private String title, type,tid;
    /**
     * Last state reported by onScrollStateChanged; paging only starts while this is not idle.
     */
    private int mCurrentScrollState;
    /**
     * True from a pull-to-refresh until its answer or error arrives. While it is set, a status-1
     * answer clears list before adding the new items.
     */
    private boolean refreshFlag = false;
    /**
     * Number of the last page requested. Each request pre-increments it, so 0 means nothing has
     * been asked for yet and the first request sends "1".
     */
    private int page = 0;
    /**
     * Gate for paging. It is cleared when a scroll request is sent and set again when a response
     * brings a full page of 10 items or the request fails.
     */
    private boolean loadMore = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment keeps its title, tid and type.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            tid = savedInstanceState.getString("tid");
            type = savedInstanceState.getString("type");
        } else if (getArguments() != null) {
            title = getArguments().getString("title");
            tid=getArguments().getString("tid");
            type = getArguments().getString("type");
        }
        refreshFlag = false;
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        outState.putString("tid", tid);
        outState.putString("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_grid,
                container, false);
        gridImage = (PullToRefreshGridView) rootView.findViewById(R.id.gridImage);
        LinearLayout layout_linear=(LinearLayout)rootView.findViewById(R.id.layout_linear);
        if(ConstantData.theme_color==1) {
            layout_linear.setBackgroundColor(getResources().getColor(R.color.background));
        }else if(ConstantData.theme_color==2) {
            layout_linear.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
        }else {
            layout_linear.setBackgroundColor(getResources().getColor(R.color.background));
        }
        // A new view starts its list again, from page 1.
        list = new ArrayList<NewsData>();
        galleryGridAdapterNew = null;
        galleryGridAdapter = null;
        page = 0;
        gridImage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This local shadows the field and is true once the last item is visible. For
                // example, first 5 plus 6 visible is 11, which is >= 11 total items.
                boolean loadMore =
                        firstVisibleItem + visibleItemCount >= totalItemCount;
                if (loadMore && GalleryListFragment.this.loadMore) {
                    // Requiring a non-idle state keeps onScroll calls made while idle, such as
                    // those after an adapter is set on a short list, from fetching a page.
                    if (mCurrentScrollState != SCROLL_STATE_IDLE) {
                        // Cleared before sending, so further onScroll calls in the same fling
                        // don't request the page again. It is set again in onSuccess or onError.
                        GalleryListFragment.this.loadMore = false;
                        getGallaryData("" + (++page), tid, "10");
                    }

                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mCurrentScrollState = scrollState;
            }
        });
        gridImage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to 0 makes the pre-increment ask for page 1. loadMore is reopened so
                // paging resumes even after an earlier short last page.
                page = 0;
                loadMore = true;
                refreshFlag = true;
                getGallaryData("" + (++page), tid, "10");

            }
        });
        // Initial load: page becomes 1 and ten items are requested for tid.
        getGallaryData("" + (++page), tid, "10");
        return rootView;
    }

    /**
     * Registers this fragment as a listener, POSTs the body built by RequestBuilder.getnewsList
     * and stores the returned id. Because the id is overwritten on each call, an older request
     * still in flight is ignored when it answers.
     */
    private void getGallaryData(String page, String tid, String per_page) {
        NetworManager networManager = NetworManager
                .getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        gallaryListId = networManager.addRequest(RequestBuilder
                .getnewsList(page, tid, per_page), RequestMethod.POST, getActivity(), "?get_news_list.php");
        Log.e("returned_newsListId", "" + gallaryListId);
    }
    @Override
    public void onSuccess(int id, String response) {
        if (id == gallaryListId) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.e("NewsListId Response _success",response);
                if (jsonObject.getInt("status") == 1) {
                    try {
                        ArrayList<NewsData> tempList = (new Gson()).fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NewsData>>() {
                        }.getType());
                        // A short page is treated as the last one. For example, 7 items leave
                        // loadMore false, so scrolling stops requesting until a refresh sets it
                        // back to true.
                        if (tempList.size() < 10) {
                            loadMore = false;
                        } else {
                            loadMore = true;
                        }
                        // A refresh replaces the list only once a status-1 page has been read.
                        if(refreshFlag) {
                            list.clear();
                        }
                        list.addAll(tempList);
                        Log.e("listSize_testing :",""+list.size());
                    } catch (Exception e1) {
                        Log.e("Exception : ", "" + e1);
                    }
                      // Each adapter is built once per view with the same list object. Later pages
                      // only call notifyDataSetChanged, because the items were added to that list.
                      if(type.equals("4")) {
                          Log.e("Type get  : ",""+type);
                          if(galleryGridAdapterNew==null) {
                              galleryGridAdapterNew = new GalleryGridAdapter(getActivity(), list, title);
                              gridImage.setAdapter(galleryGridAdapterNew);
                          }else {

                              galleryGridAdapterNew.notifyDataSetChanged();
                          }
                          // The pull-to-refresh indicator is completed here, and below for any
                          // other answer.
                          if (refreshFlag) {
                              refreshFlag = false;
                              gridImage.onRefreshComplete();
                          }
                      }else if(type.equals("2")){
                          Log.e("Type get  : ",""+type);
                          if(galleryGridAdapter==null) {
                              galleryGridAdapter = new GalleryGridAdapterSub(getActivity(), list, title);
                              gridImage.setAdapter(galleryGridAdapter);
                          }else {
                              galleryGridAdapter.notifyDataSetChanged();
                          }
                          if (refreshFlag) {
                              refreshFlag = false;
                              gridImage.onRefreshComplete();
                          }
                      }else {
                          // Any other type still adds the items to list, but no adapter is bound.
                          Log.e("Type get  : ",""+type);
                      }

                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ends the refresh for a status other than 1, for a type other than "4" or "2", and
            // after an exception.
            if (refreshFlag) {
                refreshFlag = false;
                gridImage.onRefreshComplete();
            }

        }
    }

    /**
     * A failed refresh ends its indicator; after a failed page, the next scroll asks for it again.
     */
    @Override
    public void onError(int id, String response) {
        // An error for an older request id leaves the paging state unchanged.
        if (id == gallaryListId) {
            if (refreshFlag) {
                refreshFlag = false;
                gridImage.onRefreshComplete();
            } else {
                page--;
            }
            loadMore = true;
        }
    }
}
