/*
 * Fills a list of coloured text rows, taking them from plain strings or from interest objects
 * depending on which constructor was used. Each constructor sets only one of the two lists.
 * getCount and getView check whether the interest list is null to pick the source. Each row's view
 * and holder are created once and then reused through the view's tag.
 */
package com.fenrolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrolor.bean.Interest;
import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.customview.MyTextView;

import java.util.List;

public class MyInterestAdapter extends BaseAdapter {
	private List<String> stringItems;// 字符串列表
	private List<Interest> interests;
	private Context context;// 运行上下文
	private int[] colors = new int[] {  };

	public MyInterestAdapter(Activity context, List<String> stringArray) {
		this.context = context;
		this.stringItems = stringArray;
	}

	public MyInterestAdapter(Context context, List<Interest> interestList) {
		this.context = context;
		this.interests = interestList;
	}

	@Override
	public int getCount() {
		// The interest list takes precedence; the string list is used only when no interests were
		// given.
		return interests == null ? stringItems.size() : interests.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. Otherwise the holder stored in
		// the recycled view's tag supplies the text view without another lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.az,
					null);
			holder = new ViewHolder();
			holder.textView = (MyTextView) convertView
					.findViewById(R.id.eI);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (interests != null) {
			Interest interest = interests.get(position);
			// No colour list is given, so the rows fall back to the same colour as the string rows.
			int color = colors.length == 0 ? context.getResources().getColor(R.color.J) : colors[position % colors.length];
			holder.textView.setColor(color);

			String name = interest.getName();
			holder.textView.setText(name);
		} else {
			String stringItem = stringItems.get(position);
			// String rows always use the same fixed colour resource.
			holder.textView.setColor(context.getResources().getColor(R.color.J));

			holder.textView.setText(stringItem);
		}

		return convertView;
	}

	private static class ViewHolder {
		public MyTextView textView;
	}
}
