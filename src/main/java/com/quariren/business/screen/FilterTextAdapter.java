/*
 * Backs a one-column text list inside a host layout and highlights the row picked last. The
 * constructor inflates the list layout into the host, sets the host background, and binds itself
 * as both the adapter and the click listener of the list. A click records the row's position and
 * redraws the rows so getView can highlight it. It then hands the row's text to the subclass's
 * onSelect.
 */
package com.quariren.business.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.administrator.mcknbusiness.R;

/** 筛选列表的适配器（LeftFilterView / RightFilterView 共用）：单列文字，选中项高亮 */
abstract class FilterTextAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {

	/**
	 * Position of the last clicked row. It starts at -1, so no row is highlighted until the first
	 * click.
	 */
	private int selected = -1;

	/** 把 view_distance 填入 host，设背景，并以本适配器显示 items */
	FilterTextAdapter(RelativeLayout host, String[] items, int background) {
		// A null items array is replaced by an empty one, which gives a list with no rows.
		super(host.getContext(), R.layout.choose_item, items == null ? new String[0] : items);
		// The layout is attached to host, so host.findViewById below can reach its ListView.
		LayoutInflater.from(host.getContext()).inflate(R.layout.view_distance, host, true);
		host.setBackgroundResource(background);
		ListView listView = (ListView) host.findViewById(R.id.listView);
		listView.setAdapter(this);
		listView.setOnItemClickListener(this);
	}

	/** 选中一项时调用，参数为该项文字 */
	abstract void onSelect(String text);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// Every row's background is set, because convertView may be a recycled row that still
		// carries the highlight.
		v.setBackgroundResource(position == selected ? R.drawable.choose_item_selected
				: R.drawable.choose_eara_item_selector);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = position;
		notifyDataSetChanged();
		onSelect(getItem(position));
	}
}
