/*
 * Binds a list of messages to rows, filling each row's title, formatted time and body text and
 * picking an icon from the message type. CommonBaseAdapter supplies a ViewHolder for each row and
 * calls getItemView to fill it. The adapter reads the list passed to the constructor directly, so
 * changes to that list show after the adapter is notified.
 */
package com.fenrolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolor.bean.MessageInfo;
import com.fenrolor.guaguahuode.dh.R;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.adapter.CommonBaseAdapter;

import java.util.ArrayList;

public class MessageListAdapter extends CommonBaseAdapter {
	private ArrayList<MessageInfo> messages;
	/**
	 * The switch in getItemView maps each message type to a fixed index in this table, so the
	 * order of entries matters.
	 */
	private int[] drawables = new int[] { R.drawable.bi, R.drawable.bh,
			R.drawable.bj, R.drawable.bg, R.drawable.bf };

	public MessageListAdapter(Context context, ArrayList<MessageInfo> list) {
		super(context);
		this.messages = list;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.aF;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView pic = holder.findView(ImageView.class, R.id.aI);
		TextView title = holder.findView(TextView.class, R.id.eB);
		TextView time = holder.findView(TextView.class, R.id.dt);
		TextView content = holder.findView(TextView.class, R.id.ds);

		MessageInfo info = messages.get(position);
		title.setText(info.getTitle());
		time.setText(MultiUtils.formatPublishTime(info.getModifyDate().replace(
				"", "")));
		content.setText(info.getContent());
		// The first icon is the starting value, so types 13 and 14 and any unlisted type all show
		// it. For example, type 2 picks index 1 and type 18 picks index 4.
		int drawableId = drawables[0];
		switch (info.getMsgType()) {
		case 13:
		case 14:
			drawableId = drawables[0];
			break;
		case 2:
			drawableId = drawables[1];
			break;
		case 15:
		case 16:
			drawableId = drawables[2];
			break;
		case 17:
			drawableId = drawables[3];
			break;
		case 18:
			drawableId = drawables[4];
			break;
		default:
			break;
		}
		pic.setImageResource(drawableId);
		return convertView;
	}

}
