/*
 * Shows the rows of accumulated entries from the fragment's list, filling seven text views per row
 * and alternating the row background. The adapter holds the same list object that
 * NujukListFragment creates and NujukLoadTask clears and refills. New rows therefore appear only
 * after the task calls notifyDataSetChanged.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 누적내역 리스트를 위한 Adapter
 */
final class NujukAdapter extends BaseAdapter {

	final NujukListFragment fragment;
	Context context;
	
	ArrayList<NujukItem> items;
	LayoutInflater inflater;
	int layoutId;

	public NujukAdapter(NujukListFragment fragment, Context context, ArrayList items) {
		this.fragment = fragment;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.layoutId = R.layout.sudang_nujuk_list_item;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's week string rather than the NujukItem itself.
		return items.get(position).week;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null) {
			// A layout is inflated only when the ListView has no recycled row to hand back;
			// otherwise the old row's views are overwritten below.
			convertView = inflater.inflate(layoutId, parent, false);
		}
		((TextView) convertView.findViewById(R.id.p_week)).setText(items.get(position).week);
		((TextView) convertView.findViewById(R.id.p_pva)).setText(items.get(position).pva);
		((TextView) convertView.findViewById(R.id.p_pva_nujuk)).setText(items.get(position).pvaNujuk);
		((TextView) convertView.findViewById(R.id.p_pva_new)).setText(items.get(position).pvaNew);
		((TextView) convertView.findViewById(R.id.p_pvb)).setText(items.get(position).pvb);
		((TextView) convertView.findViewById(R.id.p_pvb_nujuk)).setText(items.get(position).pvbNujuk);
		((TextView) convertView.findViewById(R.id.p_pvb_new)).setText(items.get(position).pvbNew);
		LinearLayout listBox = (LinearLayout) convertView.findViewById(R.id.list_box);
		// Even positions get list_item_0 and odd ones list_item_1, so position 3 gives
		// list_item_1. Both branches set a background because a recycled row still carries the
		// background of the position it last showed.
		if ((position % 2) == 0) {
			listBox.setBackgroundResource(R.drawable.list_item_0);
		} else {
			listBox.setBackgroundResource(R.drawable.list_item_1);
		}
		return convertView;
	}

}
