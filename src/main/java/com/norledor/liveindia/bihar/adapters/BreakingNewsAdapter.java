/*
 * Turns a list of BreakingNewsData into rows showing a title, a formatted date, a thumbnail and a
 * play marker, reusing inflated rows through a ViewHolder tag. Text colours follow
 * ConstantData.theme_color, except that rows with a URL get a blue title. Thumbnails load through
 * the shared image loader, using one set of options built in the constructor. Tapping a thumbnail
 * opens WebViewActivity with the row URL when the row has a video image. Otherwise it opens
 * ImagePreviewScreen with a one-item image list.
 */
package com.norledor.liveindia.bihar.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.ImagePreviewScreen;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.WebViewActivity;
import com.norledor.liveindia.bihar.data.BreakingNewsData;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.ImageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BreakingNewsAdapter extends BaseAdapter {

	private DisplayImageOptions defaultOptions = null;
	private Activity context;
	private ArrayList<BreakingNewsData> list;
	private ImageLoader imageLoader;
	private String title;

	public BreakingNewsAdapter(FragmentActivity context,
			ArrayList<BreakingNewsData> list, String title) {
		this.context = context;
		this.list = list;
		this.title = title;
		imageLoader = ImageLoader.getInstance();
		// Shows default_image while loading, for an empty URI and on failure. Images are cached in
		// memory and on disk, respect EXIF orientation and are downsampled by an integer factor.
		defaultOptions = new DisplayImageOptions.Builder()
				.considerExifParams(true).showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Every position returns null here and 0 from getItemId. Rows are read straight from list by
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		ViewHolder mHolder = null;
		// The date colour is set only when a row is first inflated, so recycled rows keep it. The
		// title colour is set again on every bind further down.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_breaking_news, null);
			mHolder = new ViewHolder();
			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			mHolder.txtDate = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.btnplay = (TextView) convertView.findViewById(R.id.btnPlay);
			mHolder.imgNewsSmall = (ImageView) convertView
					.findViewById(R.id.imgNewsSmall);

			convertView.setTag(mHolder);

			// Theme 2 gives white text. Theme 1 and any other value give dark grey.
			if (ConstantData.theme_color==1) {
				mHolder.txtTitle.setTextColor(Color.parseColor("#323232"));
				mHolder.txtDate.setTextColor(Color.parseColor("#323232"));
			} else if (ConstantData.theme_color==2) {
				mHolder.txtTitle.setTextColor(Color.parseColor("#ffffff"));
				mHolder.txtDate.setTextColor(Color.parseColor("#ffffff"));
			} else {
				mHolder.txtTitle.setTextColor(Color.parseColor("#323232"));
				mHolder.txtDate.setTextColor(Color.parseColor("#323232"));
			}

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.txtTitle.setText(list.get(position).getTitle());
		// created holds seconds and is multiplied by 1000 for milliseconds, so "1500000000"
		// becomes 1500000000000. This parse sits outside the try below, so a non-numeric value is
		// not caught here.
		mHolder.txtDate.setText(getDate(1000 * Long.parseLong(list.get(
				position).getCreated())));
		try {
			// A row with a URL gets a blue title; any other row gets the theme's text color back.
			if (!list.get(position).getUrl().equals("")) {
				mHolder.txtTitle.setTextColor(Color.parseColor("#0099ff"));
			}else{
				mHolder.txtTitle.setTextColor(Color.parseColor(ConstantData.theme_color == 2 ? "#ffffff" : "#323232"));
			}
			// A non-empty video image is shown with the play marker. Otherwise the large image is
			// shown and the marker removed. An exception is only logged, so the row keeps whatever
			// its recycled view last showed.
			if (!list.get(position).getVideo_image().equals("")) {
				imageLoader.displayImage(list.get(position).getVideo_image(),
						mHolder.imgNewsSmall, defaultOptions);
				mHolder.btnplay.setVisibility(View.VISIBLE);
			} else {
				imageLoader.displayImage(list.get(position).getLarge_image(),
						mHolder.imgNewsSmall, defaultOptions);
				mHolder.btnplay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e("Exception@NewsListAdapter :", "" + e);

		}

		// A new listener is set on every bind and captures the final position, so a recycled view
		// opens the row it now shows.
		mHolder.imgNewsSmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!list.get(position).getVideo_image().equals("")) {
					String url = list.get(position).getUrl();
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", url);
					Log.e("url", url + "");
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							ImagePreviewScreen.class);
					ArrayList<ImageData> imageList = new ArrayList<ImageData>();
					ImageData data = new ImageData();
					data.setLarge_image(list.get(position).getLarge_image());
					data.setName(list.get(position).getTitle());
					data.setTid(list.get(position).getNid());
					imageList.add(data);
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
		TextView txtTitle, txtDate, btnplay;
		ImageView imgNewsSmall;
	}

	/**
	 * Formats in the default locale and time zone. Timestamp 0 in UTC gives "Jan 01,1970, 12:00
	 * AM". If formatting throws, it returns "xx".
	 */
	private String getDate(long timeStamp) {
		String fbDate = "xx";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy, hh:mm a");
			Date netDate = (new Date(timeStamp));
			fbDate = sdf.format(netDate);
		} catch (Exception ex) {}
		return fbDate;
	}

	boolean flag;
}
