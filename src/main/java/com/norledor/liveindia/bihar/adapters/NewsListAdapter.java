/*
 * Binds a list of NewsData to recycled news_category_row views and, for each row, picks a full
 * layout or a compact one by comparing its news type with the previous item's. A full row opens
 * each run of equal types. It shows the header (when flag is set), title, description and large
 * image, and every run start after position 0 also loads a fresh medium-rectangle ad through
 * adViewInit. Rows that continue a run show only the title and image, on colors taken from the
 * shared ConstantData.theme_color. Tapping a full row's header calls MainActivity.displayView(1,
 * true) and then stores the item in Variables.lstSelectedNewsType.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	public static final String TAG = "THEMES";
	private FragmentActivity context;
	private ImageLoader imageLoader;
	/**
	 * Built once in the constructor and shared by every row: default_image shows while loading,
	 * for an empty URI and on failure, and images are cached in memory and on disk and downsampled
	 * by an integer factor.
	 */
	private DisplayImageOptions defaultOptions = null;
	private ArrayList<NewsData> list;
	/**
	 * When false, the header bar of every full row is hidden.
	 */
	private boolean flag;

	public NewsListAdapter(FragmentActivity context,
			ArrayList<NewsData> list, boolean flag) {
		super();
		this.context = context;
		// Held by reference, so addNewItems changes the caller's list as well.
		this.list = list;
		this.flag = flag;
		imageLoader = ImageLoader.getInstance();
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
		// The id is just the position, so after addNewItems it names a different item.
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder mHolder;
		// Child views are looked up once when a row is inflated; recycled rows get them back from
		// the ViewHolder stored in the tag.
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

			mHolder.adContainer = convertView
						.findViewById(R.id.adMobView);

			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();

		// Consecutive items of the same news type are shown in the compact layout
		if (position != 0 && list.get(position).getNewsType()
				.equals(list.get(position - 1).getNewsType())) {
			// Every visibility is reset because the recycled view may have been a full row with an
			// ad. Example: news types A, A, B give position 0 full, 1 compact and 2 full with an
			// ad.
			mHolder.adContainer.setVisibility(View.GONE);
			mHolder.lnrNewsMain.setVisibility(View.GONE);
			mHolder.lnrNewsSmall.setVisibility(View.VISIBLE);
			mHolder.txtNewsSmall.setText(list.get(position).getTitle());

			// Only the values 1 and 2 set colors; any other value leaves whatever colors the
			// recycled row last had.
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
				// The image loads asynchronously into the compact thumbnail; an exception from the
				// call is logged and the row is still returned.
				imageLoader.displayImage(list.get(position).getLarge_image(),
						mHolder.imgNewsSmall, defaultOptions);
			} catch (Exception e) {
				Log.e("Exception@NewsListAdapter :", "" + e);
			}

		} else {
			if (flag)
				mHolder.rltTop.setVisibility(View.VISIBLE);
			else
				mHolder.rltTop.setVisibility(View.GONE);

			// An ad is shown where a new news type group starts
			if (position != 0
					&& !(list.get(position).getNewsType()
							.equals(list.get(position - 1).getNewsType()))) {

				// Position 0 never gets an ad. Each later group start puts a new medium-rectangle
				// AdView in the container.
				adViewInit(mHolder);
				// Each bind of a run start builds and requests a new AdView, so scrolling the row
				// back into view requests another ad.
				mHolder.adContainer.setVisibility(View.VISIBLE);

			} else {
				// Inside this branch only position 0 gets here, since every other full row starts
				// a new type.
				mHolder.adContainer.setVisibility(View.GONE);
			}

			mHolder.lnrNewsMain.setVisibility(View.VISIBLE);
			mHolder.lnrNewsSmall.setVisibility(View.GONE);

			mHolder.txtNews.setText(list.get(position).getTitle());
			// In the full layout txtNewsSmall carries the description; a compact bind of the same
			// view later overwrites it with the title.
			mHolder.txtNewsSmall.setText(list.get(position).getDescription());
			mHolder.txtTitle.setText(list.get(position).getNewsType());

			try {
				imageLoader.displayImage(list.get(position).getLarge_image(),
						mHolder.imgNews, defaultOptions);
			} catch (Exception e1) {
			}

			// A new listener is set on each full-row bind so it captures this call's position, not
			// the one the recycled view was first bound to.
			mHolder.rltTop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Items whose tid Utils.isEmpty accepts ignore the tap. The context is
						// cast to MainActivity, and any exception in this block, a failed cast
						// included, is logged instead of thrown.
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
	 * adContainer is typed as View, but adViewInit casts it to RelativeLayout.
	 */
	private static class ViewHolder {

		RelativeLayout rltTop;
		LinearLayout lnrNewsMain, lnrNewsSmall;
		ImageView imgNews, imgNewsSmall;
		TextView txtTitle, txtNews, txtNewsSmall;
		View adContainer;

	}

	/**
	 * Replaces the contents in place and redraws the list. The argument must not be the adapter's
	 * own list, because clear runs first and would leave nothing to copy.
	 */
	public void addNewItems(List<NewsData> lstNewNewsData) {
		list.clear();
		list.addAll(lstNewNewsData);
		notifyDataSetChanged();
	}

	/**
	 * The row's adContainer must be a RelativeLayout; the ad it held before is replaced. The unit
	 * id comes from the banner_app_id string.
	 */
	public void adViewInit(ViewHolder mHolder) {
		// A new AdView is created on every call and tied to the activity context.
		AdView mAdView = new AdView(context);
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		mAdView.setAdUnitId(context.getString(R.string.banner_app_id));

		((RelativeLayout) mHolder.adContainer).removeAllViews();
		((RelativeLayout) mHolder.adContainer).addView(mAdView);

		AdRequest adRequest = new AdRequest.Builder().build();

		// The request is built with no extra targeting, and loadAd runs only after the AdView is
		// already in the container.
		mAdView.loadAd(adRequest);
	}

}
