/*
 * Binds rate items to rows of the sudang_rate_list_item layout. Each row shows the week, up to
 * five bs amounts, and the hap, pv, nujuk and rate values. The adapter reads the list it was given
 * on every call, so count and rows follow that list's current contents.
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

final class RateListAdapter extends BaseAdapter {
    final RateFragment fragment;
    Context context;
    LayoutInflater inflater;
    int layoutId;
    /**
     * The list is held by reference and is not copied, so getCount and getView always read the
     * caller's list.
     */
    ArrayList<RateItem> items;

    public RateListAdapter(RateFragment f, Context context, ArrayList<RateItem> items) {
        fragment = f;
        this.context = context;
        // The inflater comes from the context passed in; RateListTask passes the application
        // context.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.layoutId = R.layout.sudang_rate_list_item;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // This returns the row's week string, not the RateItem.
        return this.items.get(position).week;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids are not stable when items shift.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused as is, which is why every field below is set on each bind.
        // Inflating with attachToRoot false gives the parent's layout params without adding the
        // row to the parent.
        if (convertView == null) {
            view = this.inflater.inflate(this.layoutId, parent, false);
        } else {
            view = convertView;
        }

        // The match is against the exact string "0", so "0.0" or "" still shows its row.
        String bs1 = this.items.get(position).bs1;
        String bs2 = this.items.get(position).bs2;
        String bs3 = this.items.get(position).bs3;
        String bs4 = this.items.get(position).bs4;
        String bs5 = this.items.get(position).bs5;

        ((TextView) view.findViewById(R.id.p_week)).setText(this.items.get(position).week); // 주차

        // Each amount row is shown only when it is not "0"
        if (!bs1.equals("0")) {
            ((TextView) view.findViewById(R.id.p_bs1)).setText(bs1);
            ((LinearLayout) view.findViewById(R.id.p_bs1_area)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.p_bs1_area)).setVisibility(View.GONE);
        }

        // Both branches set visibility because a recycled view keeps the previous row's state;
        // dropping either would show stale rows.
        if (!bs2.equals("0")) {
            ((TextView) view.findViewById(R.id.p_bs2)).setText(bs2);
            ((LinearLayout) view.findViewById(R.id.p_bs2_area)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.p_bs2_area)).setVisibility(View.GONE);
        }

        if (!bs3.equals("0")) {
            ((TextView) view.findViewById(R.id.p_bs3)).setText(bs3);
            ((LinearLayout) view.findViewById(R.id.p_bs3_area)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.p_bs3_area)).setVisibility(View.GONE);
        }

        if (!bs4.equals("0")) {
            ((TextView) view.findViewById(R.id.p_bs4)).setText(bs4);
            ((LinearLayout) view.findViewById(R.id.p_bs4_area)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.p_bs4_area)).setVisibility(View.GONE);
        }

        if (!bs5.equals("0")) {
            ((TextView) view.findViewById(R.id.p_bs5)).setText(bs5);
            ((LinearLayout) view.findViewById(R.id.p_bs5_area)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.p_bs5_area)).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.p_hap)).setText(this.items.get(position).hap);
        ((TextView) view.findViewById(R.id.p_pv)).setText(this.items.get(position).pv);
        ((TextView) view.findViewById(R.id.p_nujuk)).setText(this.items.get(position).nujuk);
        ((TextView) view.findViewById(R.id.p_rate)).setText(this.items.get(position).rate);

        // The same view goes back to the list, whether it was recycled or newly inflated.
        return view;
    }
}
