/*
 * Presents the BonusFragment's list of BonusItem rows in a ListView. Each row reuses a recycled
 * view when one is offered and otherwise inflates the detail item layout, then shows the pay date
 * and both amounts. The items list is held by reference, so code that adds to it must call
 * notifyDataSetChanged, as BonusListTask does.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

final class BonusListAdapter extends BaseAdapter {
    final BonusFragment fragment;
    Context context;
    LayoutInflater inflater;
    ArrayList<BonusItem> items;
    int itemLayoutId;

    public BonusListAdapter(BonusFragment bonusfragment, Context context, ArrayList<BonusItem> items) {
        super();

        this.fragment = bonusfragment;

        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

        this.itemLayoutId = R.layout.commition_bizplaza_detail_item;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns a JSON-shaped string built from the row's fields rather than the BonusItem
        // itself, with the doubles written by Java's default conversion, e.g. 1.5 becomes 1.5.
        return "{\"allowDt\":\"" + this.items.get(position).date
                + "\", \"histDt\":\"" + this.items.get(position).payDate
                + "\", \"ms_bs4\":" + this.items.get(position).bs4Amount
                + ", \"ms_hap\":" + this.items.get(position).hapAmount + "}";
    }

    @Override
    public final long getItemId(int position) {
        // BonusItem does not override hashCode, so this row id is the item's identity hash.
        return this.items.get(position).hashCode();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutId, viewgroup, false);
        }
        ((TextView) view.findViewById(R.id.hist_dt)).setText(this.items
                .get(position).payDate);
        // Groups thousands and always prints eight decimals, e.g. 1234.5 shows as 1,234.50000000.
        DecimalFormat df = new DecimalFormat("#,##0.00000000");
        ((TextView) view.findViewById(R.id.rollup_allow)).setText(df.format(this.items
                .get(position).bs4Amount));
        ((TextView) view.findViewById(R.id.total_allow)).setText(df.format(this.items
                .get(position).hapAmount));
        return view;
    }
}
