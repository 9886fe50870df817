/*
 * Shows a grid of NewsData gallery entries, each with a title and a thumbnail loaded through
 * Universal Image Loader. Tapping a thumbnail always opens ImagePreviewScreen without a network
 * call: the whole list is converted to ImageData and sent with the title and the tapped index.
 * Cells reuse the gallery_row layout and are recycled through a ViewHolder held in the view tag.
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
import com.norledor.liveindia.bihar.model.NewsData;

import java.util.ArrayList;

public class GalleryGridAdapterSub extends BaseAdapter {

	private FragmentActivity context;
	/**
	 * Built once in the constructor: default_image while loading, for empty URIs and on failure,
	 * memory and disk caching, and RGB_565 bitmaps downsampled by powers of two.
	 */
	private DisplayImageOptions defaultOptions = null;
	private ImageLoader imageLoader;
	private ArrayList<NewsData> list;
	private String title;
	private boolean loadMore = true;
	private int gallaryListId;

	public GalleryGridAdapterSub(FragmentActivity context, ArrayList<NewsData> list, String title) {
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

		// A null convertView gets a freshly inflated cell whose views are looked up once;
		// otherwise the stored holder is reused.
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
		// Exceptions from displayImage are caught and ignored, so the title still shows and the
		// cell is returned.
		try {
			imageLoader.displayImage(list.get(position).getLarge_image(), mHolder.imgThumb, defaultOptions);
		} catch (Exception e) {

		}

		// Re-attached on each bind so the handler of a recycled cell uses its current position.
		mHolder.imgThumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImagePreviewScreen.class);
				ArrayList<ImageData> imageList = new ArrayList<ImageData>();
				// Each NewsData becomes an ImageData with its image, title and nid as tid, so the
				// preview can move through all entries; tapping the second of three cells sends
				// three items with index 1.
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
		});
		return convertView;
	}

	/**
	 * Caches a cell's child views so they are found only on first inflation.
	 */
	private static class ViewHolder {
		LinearLayout layout_linear;
		ImageView imgThumb;
		TextView txtTitle;
	}

}
