/*
 * Binds NewsData items to recycled video_row views, each showing the item's title and its large
 * image as a thumbnail loaded asynchronously by the shared ImageLoader.
 */
package com.norledor.liveindia.bihar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.NewsData;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

	private FragmentActivity context;
	private ImageLoader imageLoader;
	
	private DisplayImageOptions defaultOptions = null;

	private ArrayList<NewsData> list;

	public VideoListAdapter(FragmentActivity context,
			ArrayList<NewsData> list) {
		super();
		this.context = context;
		// Held by reference; the count and the rows read its current contents.
		this.list = list;
		
		imageLoader = ImageLoader.getInstance();
		// default_image shows while loading, for an empty URI and on failure; bitmaps are cached
		// in memory and on disk, downsampled by powers of two and decoded as RGB_565 to use less
		// memory.
		defaultOptions = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder mHolder;
		// Views are looked up only when a row is first inflated; the layout's imgThumb id fills
		// imgVideoThumb.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_row, null);

			mHolder = new ViewHolder();

			mHolder.imgVideoThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
			mHolder.txtTime = (TextView) convertView
					.findViewById(R.id.txtTime);
			mHolder.btnPlay = (TextView) convertView
					.findViewById(R.id.btnPlay);
			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);

			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();

		mHolder.txtTitle.setText(list.get(position).getTitle());

		try {
			// displayImage returns before the image arrives; exceptions from the call are dropped
			// so the row still binds with its title.
			imageLoader.displayImage(list.get(position).getLarge_image(), mHolder.imgVideoThumb,
					defaultOptions);
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Caches the row's views in its tag.
	 */
	private static class ViewHolder {
		TextView btnPlay,txtTime;
		ImageView imgVideoThumb;
		TextView txtTitle;
	}
}
