/*
 * Binds NewsData items to recycled news_category_row views, with no ad slot. A row whose news type
 * equals the previous item's is drawn compact, showing its title and small image on colors chosen
 * by ConstantData.theme_color. Every other row, position 0 included, gets the full layout with
 * header, title, description and large image. Tapping a full row's header, when Utils.isEmpty
 * rejects the item's tid, calls MainActivity.displayView(1, true) and then stores the item in
 * Variables.lstSelectedNewsType.
 */
package com.norledor.liveindia.bihar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.MainActivity;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.utils.Utils;

import java.util.ArrayList;

public class SelectedNewTypeListAdapter extends BaseAdapter {

	public static final String TAG = "THEMES";
	private FragmentActivity context;
	private ImageLoader imageLoader;
	private DisplayImageOptions defaultOptions = null;
	private ArrayList<NewsData> list;
	/**
	 * Controls only the header bar of full rows: visible when true, gone when false.
	 */
	private boolean flag;

	public SelectedNewTypeListAdapter(FragmentActivity context,
			ArrayList<NewsData> list, boolean flag) {
		super();
		this.context = context;
		// Kept by reference, so the row count follows the caller's list.
		this.list = list;
		this.flag = flag;
		imageLoader = ImageLoader.getInstance();
		// Shows default_image while loading, for an empty URI and on failure; caches in memory and
		// on disk and downsamples by an integer factor.
		defaultOptions = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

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

	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder mHolder;
		// The first use inflates the row and caches its views in a ViewHolder; later binds read
		// the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_category_row, null);

			mHolder = new ViewHolder();

			mHolder.txtNewsSmall = (TextView) convertView
					.findViewById(R.id.txtNewsSmall);
			mHolder.txtNews = (TextView) convertView.findViewById(R.id.txtNews);
			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			mHolder.rltTop = (RelativeLayout) convertView
					.findViewById(R.id.rltTop);

			mHolder.imgNews = (ImageView) convertView
					.findViewById(R.id.imgNews);

			mHolder.imgNewsSmall = (ImageView) convertView
					.findViewById(R.id.imgNewsSmall);

			mHolder.lnrNewsSmall = (LinearLayout) convertView
					.findViewById(R.id.lnrNewsSmall);
			mHolder.lnrNewsMain = (LinearLayout) convertView
					.findViewById(R.id.lnrNewsMain);

			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();

		// Consecutive items of the same news type are shown in the compact layout
		if (position != 0 && list.get(position).getNewsType()
				.equals(list.get(position - 1).getNewsType())) {

			// Example: news types A, B, B, C give full rows at 0, 1 and 3 and a compact row at 2.
			// Both layouts are toggled on every bind because the row may be recycled.
			mHolder.lnrNewsMain.setVisibility(View.GONE);
			mHolder.lnrNewsSmall.setVisibility(View.VISIBLE);
			mHolder.txtNewsSmall.setText(list.get(position).getTitle());

			// Theme values other than 1 and 2 keep the colors the recycled row last had.
			if (ConstantData.theme_color == 1) {
				mHolder.lnrNewsSmall
						.setBackgroundColor(Color.parseColor("#ffffff"));
				mHolder.txtNewsSmall.setTextColor(Color.parseColor("#323232"));

			} else if (ConstantData.theme_color == 2) {
				mHolder.lnrNewsSmall
						.setBackgroundColor(Color.parseColor("#323232"));
				mHolder.txtNewsSmall.setTextColor(Color.parseColor("#ffffff"));
			}

			try {
				imageLoader.displayImage(list.get(position).getLarge_image(),
						mHolder.imgNewsSmall, defaultOptions);
			} catch (Exception e) {
				// Log lines from this class use the same tags as the news list adapter.
				Log.e("Exception@NewsListAdapter :", "" + e);
			}

		} else {
			if (flag)
				mHolder.rltTop.setVisibility(View.VISIBLE);
			else
				mHolder.rltTop.setVisibility(View.GONE);

			mHolder.lnrNewsMain.setVisibility(View.VISIBLE);
			mHolder.lnrNewsSmall.setVisibility(View.GONE);

			mHolder.txtNews.setText(list.get(position).getTitle());
			// The description goes into txtNewsSmall, which a later compact bind of the same view
			// overwrites with a title.
			mHolder.txtNewsSmall.setText(list.get(position).getDescription());
			mHolder.txtTitle.setText(list.get(position).getNewsType());

			try {
				imageLoader.displayImage(list.get(position).getLarge_image(),
						mHolder.imgNews, defaultOptions);
			} catch (Exception e1) {
			}

			// Rebuilt on each full bind so the click uses this row's current position.
			mHolder.rltTop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// The cast requires the hosting activity to be MainActivity; a failed cast
						// or any other exception here is only logged.
						if (!Utils
								.isEmpty(list.get(position).getTid())) {
							((MainActivity) context).displayView(1, true);
							Variables.lstSelectedNewsType = list
									.get(position);
						}
					} catch (Exception e) {
						Log.e("Exception@NewsListAdapter", "" + e);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Same as the news list holder, minus the ad container.
	 */
	private static class ViewHolder {

		RelativeLayout rltTop;
		LinearLayout lnrNewsMain, lnrNewsSmall;
		ImageView imgNews, imgNewsSmall;
		TextView txtTitle, txtNews, txtNewsSmall;

	}
}
