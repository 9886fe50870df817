/*
 * Loads the whole image gallery with one GET request, "image_gallery.php" with no parameters,
 * through NetworManager. It parses the "data" array into ImageData items and shows them in the
 * plain GridView inside the layout's PullToRefreshGridView. A new request is sent each time the
 * view is created, and the list and adapter are reset with it. There is no paging or refresh in
 * this fragment.
 */
package com.norledor.liveindia.bihar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.adapters.GalleryGridAdapterNew;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.ImageData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
* get list of gallery category
* */
public class GalleryListFragmentNew extends Fragment implements Requestlistener {
    private GalleryGridAdapterNew galleryGridAdapter;
    /**
     * Id of the gallery request; responses with any other id are ignored.
     */
    private int gallaryListId;
    /**
     * This holds the inner GridView rather than the pull-to-refresh wrapper, so no refresh or
     * scroll listener is attached here.
     */
    private GridView gridImage;
    private ArrayList<ImageData> list;
    private String title;
    private boolean loadMore = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state is checked before arguments, so the title survives recreation.
            title = savedInstanceState.getString("title");
        } else if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_grid,
                container, false);
        // getRefreshableView() unwraps the GridView that the adapter is set on.
        gridImage = ((PullToRefreshGridView) rootView.findViewById(R.id.gridImage)).getRefreshableView();
        LinearLayout layout_linear=(LinearLayout)rootView.findViewById(R.id.layout_linear);
        if(ConstantData.theme_color==1) {
            layout_linear.setBackgroundColor(getResources().getColor(R.color.background));
        }else if(ConstantData.theme_color==2) {
            layout_linear.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
        }else {
            layout_linear.setBackgroundColor(getResources().getColor(R.color.background));
        }
        // A new view starts its list again.
        list = new ArrayList<ImageData>();
        galleryGridAdapter = null;
        // Sent only after list and adapter are reset, so onSuccess fills the fresh list.
        getGallaryData();
        return rootView;
    }

    private void getGallaryData() {
        NetworManager networManager = NetworManager
                .getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        // An empty map means the GET carries no parameters. This fragment is added as a listener
        // on every call.
        gallaryListId = networManager.addRequest(new HashMap<String, String>(), RequestMethod.GET, getActivity(), "image_gallery.php");
        Log.e("returned_newsListId", "" + gallaryListId);
    }
    @Override
    public void onSuccess(int id, String response) {
        if (id == gallaryListId) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                Log.e("Gallery Response :",response);
                // Only status 1 is read as data; any other status shows the server's
                // status_message in a toast.
                if (jsonObject.getInt("status") == 1) {
                    try {
                        ArrayList<ImageData> tempList = (new Gson()).fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<ImageData>>() {
                        }.getType());
                        if (tempList.size() < 10) {
                            loadMore = false;
                        } else {
                            loadMore = true;
                        }
                        // Items are added to the list the adapter was given, which is why
                        // notifyDataSetChanged is enough once the adapter exists.
                        list.addAll(tempList);
                        Log.e("listSize_testing :",""+list.size());
                    } catch (Exception e1) {
                        Log.e("Exception : ", "" + e1);
                    }
                     // The adapter is created on the first successful answer for this view and
                     // reused after that.
                     if(galleryGridAdapter==null) {
                         galleryGridAdapter = new GalleryGridAdapterNew(getActivity(), list, title);
                         gridImage.setAdapter(galleryGridAdapter);
                     }else {
                         galleryGridAdapter.notifyDataSetChanged();
                     }
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Failures are not shown: the grid stays empty and no message appears.
     */
    @Override
    public void onError(int id, String response) {

    }
}
