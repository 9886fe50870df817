/*
 * Binds CommentData to comment rows showing the author name, comment body and date, reusing
 * inflated rows through a ViewHolder tag. Unlike row-creation-only styling, every bind sets the
 * row background and text colours again from ConstantData.theme_color, so recycled rows follow the
 * current theme.
 */
package com.norledor.liveindia.bihar.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.data.CommentData;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentsListAdapter extends BaseAdapter {

	private FragmentActivity context;
	private ArrayList<CommentData> list;

	public CommentsListAdapter(FragmentActivity context,
			ArrayList<CommentData> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Every position returns null here and 0 from getItemId. getView reads list directly.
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_row, null);
			mHolder = new ViewHolder();
			mHolder.linear_layout_comment = (LinearLayout) convertView
					.findViewById(R.id.linear_layout_comment);
			mHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			mHolder.txtCity = (TextView) convertView.findViewById(R.id.txtCity);
			mHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			mHolder.txtComment = (TextView) convertView
					.findViewById(R.id.txtComment);
			mHolder.imgUser = (ImageView) convertView
					.findViewById(R.id.imgUser);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.txtName.setText(list.get(position).getName());
		mHolder.txtComment.setText(list.get(position).getComment_body_value());
		// An empty created value shows no date. Otherwise the value is seconds, multiplied by 1000
		// for milliseconds.
		if (!Utils.isEmpty(list.get(position).getCreated())) {
			mHolder.txtDate.setText(getDate(1000 * Long.parseLong(list.get(
					position).getCreated())));

		} else {
			mHolder.txtDate.setText("");
		}

		// Theme 2 gives a dark grey background with white text. Theme 1 and any other value give a
		// white background with dark grey text.
		if (ConstantData.theme_color==1) {
			mHolder.linear_layout_comment.setBackgroundColor(Color
					.parseColor("#ffffff"));
			mHolder.txtName.setTextColor(Color.parseColor("#323232"));
			mHolder.txtComment.setTextColor(Color.parseColor("#323232"));
			mHolder.txtDate.setTextColor(Color.parseColor("#323232"));
		} else if (ConstantData.theme_color==2) {
			mHolder.linear_layout_comment.setBackgroundColor(Color
					.parseColor("#323232"));
			mHolder.txtName.setTextColor(Color.parseColor("#ffffff"));
			mHolder.txtComment.setTextColor(Color.parseColor("#ffffff"));
			mHolder.txtDate.setTextColor(Color.parseColor("#ffffff"));
		} else {
			mHolder.linear_layout_comment.setBackgroundColor(Color
					.parseColor("#ffffff"));
			mHolder.txtName.setTextColor(Color.parseColor("#323232"));
			mHolder.txtComment.setTextColor(Color.parseColor("#323232"));
			mHolder.txtDate.setTextColor(Color.parseColor("#323232"));
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView txtName, txtCity, txtDate, txtComment;
		ImageView imgUser;
		LinearLayout linear_layout_comment;

	}

	/**
	 * Uses the pattern "MMM dd,yyyy, hh:mm a" in the default locale and time zone. It returns "xx"
	 * if formatting throws.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getDate(long timeStamp) {
		String fbDate = "xx";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy, hh:mm a");
			Date netDate = (new Date(timeStamp));
			fbDate = sdf.format(netDate);
		} catch (Exception ex) {
		}
		return fbDate;
	}
}
