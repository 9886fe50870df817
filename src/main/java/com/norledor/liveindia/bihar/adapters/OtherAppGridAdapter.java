/*
 * Fills a grid with one gallery_row per OtherAppData, setting the app name and a thumbnail whose
 * drawable resource id is parsed from the item's image path. Rows are recycled through a
 * ViewHolder kept in the view tag, and the thumbnail comes straight from the app's resources on
 * the calling thread.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.data.OtherAppData;

import java.util.ArrayList;

public class OtherAppGridAdapter extends BaseAdapter {

	private FragmentActivity context;
	private ImageLoader imageLoader;

	private DisplayImageOptions defaultOptions = null;

	private ArrayList<OtherAppData> list;

	public OtherAppGridAdapter(FragmentActivity context,
			ArrayList<OtherAppData> list) {
		super();
		this.context = context;
		// Held by reference; getCount reads its size on each call.
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		// Placeholders use default_image; bitmaps are cached in memory and on disk, downsampled by
		// powers of two and decoded as RGB_565.
		defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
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

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder mHolder;
		// Views are found once per inflated row and read back from the tag after that.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_row, null);

			mHolder = new ViewHolder();

			mHolder.layout_linear = (LinearLayout) convertView
					.findViewById(R.id.layout_linear);
			mHolder.imgThumb = (ImageView) convertView
					.findViewById(R.id.imgThumb);
			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);

			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();

		// The thumbnail set next has no try around it. A path that is not a decimal int makes
		// Integer.parseInt throw NumberFormatException, and an unknown id makes getDrawable throw,
		// so getView fails for that row.
		mHolder.txtTitle.setText(list.get(position).getAppName());

		// The image path holds a drawable resource id
		mHolder.imgThumb.setImageDrawable(context.getResources().getDrawable(
				Integer.parseInt(list.get(position).getImagePath())));

		return convertView;
	}

	/**
	 * Holds the row's views so that recycled rows skip findViewById.
	 */
	private static class ViewHolder {

		ImageView imgThumb;
		TextView txtTitle;
		LinearLayout layout_linear;

	}
}
