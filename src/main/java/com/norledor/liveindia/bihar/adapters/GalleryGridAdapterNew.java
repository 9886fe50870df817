/*
 * Shows ImageData entries in a grid, each cell with a title and a thumbnail loaded by Universal
 * Image Loader, and opens ImagePreviewScreen for a tapped thumbnail. Unlike the NewsData grids it
 * needs no conversion: the adapter's own list goes into the intent with the title and the tapped
 * position. Rows use the gallery_row_new layout and are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.norledor.liveindia.bihar.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.ImagePreviewScreen;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.ImageData;

import java.util.ArrayList;

public class GalleryGridAdapterNew extends BaseAdapter {

	private FragmentActivity context;
	/**
	 * Built once in the constructor: default_image as the loading, empty-URI and failure image,
	 * memory and disk caching, and RGB_565 bitmaps downsampled by powers of two.
	 */
	private DisplayImageOptions defaultOptions = null;
	private ImageLoader imageLoader;
	private ArrayList<ImageData> list;
	private String title;

	public GalleryGridAdapterNew(FragmentActivity context, ArrayList<ImageData> list, String title) {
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

		// Only a new cell is inflated and has its views looked up; a recycled one reads its holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_row_new, null);
			mHolder = new ViewHolder();
			mHolder.layout_linear = (LinearLayout) convertView.findViewById(R.id.layout_linear);
			mHolder.imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
			mHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.txtTitle.setText(list.get(position).getName());
		// Exceptions from displayImage are caught and ignored, so the cell is still returned with
		// its name shown.
		try {
			imageLoader.displayImage(list.get(position).getLarge_image(), mHolder.imgThumb, defaultOptions);
		} catch (Exception e) {

		}

		// Set on each bind so a recycled cell's handler captures the position it now shows.
		mHolder.imgThumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImagePreviewScreen.class);
				// The whole list is sent so the preview can page from the tapped cell through
				// every entry; tapping the first of four cells sends all four with index 0.
				intent.putExtra("list", list);
				intent.putExtra("title", title);
				intent.putExtra("selecteIndex", position);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Keeps a cell's child views so findViewById runs once per inflated cell.
	 */
	private static class ViewHolder {
		LinearLayout layout_linear;
		ImageView imgThumb;
		TextView txtTitle;
	}
}
