/*
 * Binds stored items to rows of the APN storage list, formatting the deposit and alternating row
 * backgrounds. It reads the same ArrayList that StorageApnListFragment creates and ApnListLoadTask
 * fills, so a notifyDataSetChanged call after loading is what makes new items appear.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

final class ApnListAdapter extends BaseAdapter {
    final StorageApnListFragment owner;
    Context context;
    LayoutInflater inflater;
    ArrayList<ApnItem> items;
    int itemLayout;

    /**
     * The list is kept by reference, so items added to it by the load task appear here without
     * being passed in again.
     */
    public ApnListAdapter(StorageApnListFragment fragment, Context context, ArrayList items) {
        super();
        this.owner = fragment;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.itemLayout = R.layout.storage_apn_list_item;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // getItem returns the item's swKey as a String rather than the ApnItem itself.
        return String.valueOf(this.items.get(position).swKey);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        int resource;
        // A recycled row is reused as is; every field is set again below, so old values are
        // overwritten.
        View row = view == null ? this.inflater.inflate(this.itemLayout, viewGroup, false) : view;

        TextView depositApn = (TextView) row.findViewById(R.id.deposit_apn);
        DecimalFormat df = new DecimalFormat("#,##0.00000000");
        depositApn.setText(df.format(this.items.get(position).depositApn));

        ((TextView) row.findViewById(R.id.ctrt_dt)).setText(this.items.get(position).ctrtDt);
        ((TextView) row.findViewById(R.id.extd_mm)).setText(this.items.get(position).extdMm);
        ((TextView) row.findViewById(R.id.extd_val)).setText(this.items.get(position).extdVal);

        LinearLayout listBox = (LinearLayout) row.findViewById(R.id.list_box);
        // Even positions (0, 2, ...) get list_item_1 and odd positions get list_item_0, giving
        // alternating stripes.
        if (position % 2 == 0) {
            resource = R.drawable.list_item_1;
        } else {
            resource = R.drawable.list_item_0;
        }
        listBox.setBackgroundResource(resource);

        return row;
    }
}
