/*
 * Supplies list rows for an adapter view. getView reuses a recycled row when it carries a tag.
 * Otherwise it inflates the subclass's layout for that position and attaches a ViewHolder. It then
 * hands the row and holder to getItemView so the subclass can bind data. The holder caches child
 * lookups by id, so later binds of the same row skip findViewById.
 */
package com.drasalin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CommonBaseAdapter extends BaseAdapter {
	public Context context;

	public CommonBaseAdapter(Context context) {
		super();
		this.context = context;
	}

	public abstract int getItemLayoutId(int position);

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent, ViewHolder holder);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row with no tag is treated as new, so a row without a holder still gets one.
		if (null == convertView || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					getItemLayoutId(position), null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return getItemView(position, convertView, parent, holder);
	}

	public static class ViewHolder {
		public SparseArray<View> views = new SparseArray<View>();
		private View itemView;
		/**
		 * Starts true. Nothing here clears it, so a subclass must call setFirstBind itself.
		 */
		private boolean firstBind=true;

		public ViewHolder(View itemView) {
			super();
			this.itemView = itemView;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findView(Class<T> clazz, int id) {
			// An id missing from the row is cached as null, so it is searched again on every call.
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return (T) view;
		}
		
		public boolean isFirstBind() {
			return firstBind;
		}

		public void setFirstBind(boolean firstBind) {
			this.firstBind = firstBind;
		}
	}

}
