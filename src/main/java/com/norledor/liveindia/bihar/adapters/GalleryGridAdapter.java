/*
 * Shows gallery entries in a grid, each cell with a title and a thumbnail loaded by Universal
 * Image Loader, and opens a preview when a thumbnail is tapped. If the tapped entry has a nid, the
 * adapter asks the server for that gallery's photos through NetworManager and, on a status 1
 * reply, opens GalleryImagePreviewScreen with them. Otherwise it opens ImagePreviewScreen with
 * every grid entry and the tapped index. The adapter adds itself as a NetworManager listener for
 * each request and removes itself when the reply or error for its latest request id arrives.
 */
package com.norledor.liveindia.bihar.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.GalleryImagePreviewScreen;
import com.norledor.liveindia.bihar.ImagePreviewScreen;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ImageData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;
import com.norledor.liveindia.bihar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GalleryGridAdapter extends BaseAdapter implements Requestlistener {

	private FragmentActivity context;
	/**
	 * Built once in the constructor: default_image is shown while loading, for an empty URI and on
	 * failure; images are cached in memory and on disk and decoded as RGB_565 with power-of-two
	 * downsampling to cut bitmap memory.
	 */
	private DisplayImageOptions defaultOptions = null;
	private ImageLoader imageLoader;
	private ArrayList<NewsData> list;
	private String title;
	private boolean loadMore = true;
	/**
	 * Id returned by NetworManager for the newest gallery request; onSuccess and onError ignore
	 * callbacks carrying any other id.
	 */
	private int gallaryListId;

	public GalleryGridAdapter(FragmentActivity context, ArrayList<NewsData> list, String title) {
		this.context = context;
		this.list = list;
		this.title = title;

		imageLoader = ImageLoader.getInstance();
		defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder mHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_row, null);
			mHolder = new ViewHolder();
			mHolder.layout_linear = (LinearLayout) convertView.findViewById(R.id.layout_linear);
			mHolder.imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
			mHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.txtTitle.setText(list.get(position).getTitle());
		// Any exception from displayImage is caught and ignored, so the cell is still returned
		// with its title set.
		try {
			imageLoader.displayImage(list.get(position).getLarge_image(), mHolder.imgThumb, defaultOptions);
		} catch (Exception e) {

		}

		// Attached on every bind so a recycled cell's handler uses the position it currently
		// shows.
		mHolder.imgThumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The nid decides the path: a non-empty one marks an entry whose photos must be
				// fetched from the server, and an empty one opens the local preview straight away.
				if (!Utils.isEmpty(list.get(position).getNid())) {
					getGalleryList(list.get(position).getNid());
				} else {
					Intent intent = new Intent(context, ImagePreviewScreen.class);
					ArrayList<ImageData> imageList = new ArrayList<ImageData>();
					// Every NewsData in the grid becomes an ImageData carrying image, title and
					// nid as tid, so the preview can page through all entries from the tapped one;
					// tapping the third of five cells sends five items with index 2.
					for (int i = 0; i < list.size(); i++) {
						ImageData data = new ImageData();
						data.setLarge_image(list.get(i).getLarge_image());
						data.setName(list.get(i).getTitle());
						data.setTid(list.get(i).getNid());

						imageList.add(data);
					}
					intent.putExtra("title", title);
					intent.putExtra("selecteIndex", position);
					intent.putExtra("list", imageList);
					context.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout layout_linear;
		ImageView imgThumb;
		TextView txtTitle;
	}

	private void getGalleryList(String nid) {
		NetworManager networManager = NetworManager.getInstance();
		// The adapter registers as a listener before queuing the request, and the id that
		// addRequest returns is kept so the callbacks can pick out this request's reply.
		networManager.isProgressVisible(true);
		networManager.addListener(this);
		gallaryListId = networManager.addRequest(RequestBuilder.getGalleryGridPhoto(nid), RequestMethod.POST, context, "image_gallery_detail_view.php");
		Log.e("returned_newsListId", "" + gallaryListId);
	}

	@Override
	public void onSuccess(int id, String response) {
		if (id == gallaryListId) {
			// The answer to the latest tap has come; getGalleryList listens again on the next.
			NetworManager.getInstance().removeListener(this);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				Log.e("GalleryPhoto Response :", response);
				// Only status 1 counts as success; any other value shows the server's
				// status_message in a long toast.
				int status = jsonObject.getInt("status");
				if (status == 1) {
					try {
						ArrayList<NewsData> tempList = new ArrayList<NewsData>();
						Gson gson = new Gson();
						// A TypeToken lets Gson build a List of NewsData from the data array,
						// because a generic list type can't be given as a plain class.
						tempList = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NewsData>>() {
						}.getType());
						Log.e("listSize_testing :", list.size() + "");
						Intent intent = new Intent(context, GalleryImagePreviewScreen.class);
						ArrayList<ImageData> imageList = new ArrayList<ImageData>();
						// Only the image and the nid are copied into each ImageData, and no
						// selected index is sent, so this screen gets a different set of extras
						// from the local preview path.
						for (int i = 0; i < tempList.size(); i++) {
							ImageData data = new ImageData();
							data.setLarge_image(tempList.get(i).getLarge_image());
							data.setTid(tempList.get(i).getNid());

							imageList.add(data);
						}
						intent.putExtra("title", title);
						intent.putExtra("list", imageList);
						this.context.startActivity(intent);
					} catch (Exception e) {
						Log.e("Exception : ", "" + e);
					}
				} else {
					Toast.makeText(context, jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				// A reply that is not valid JSON, or lacks status or status_message, ends here
				// with only a stack trace.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int id, String message) {
		// An error for the current request only removes the listener; nothing is shown to the
		// user.
		if (id == gallaryListId) {
			NetworManager.getInstance().removeListener(this);
		}
	}
}
