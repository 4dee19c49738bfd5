/*
 * Supplies a list view with one row per MemberItem in the list passed in, each row showing the
 * member's nameH, uid and country in the member_search_list_item layout. The adapter keeps a
 * reference to that same list object, so items added or cleared elsewhere appear after
 * notifyDataSetChanged.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class MemberSearchAdapter extends BaseAdapter {
    final MemberSearch activity;
    Context context;
    LayoutInflater inflater;
    ArrayList<MemberItem> items;
    int layout;

    public MemberSearchAdapter(MemberSearch activity, Context context, ArrayList<MemberItem> items) {
        this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.layout = R.layout.member_search_list_item;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so an id matches the same member only while the
        // list order stays unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. A recycled row gets all three
        // text fields overwritten, so no values from its earlier member remain.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.d_name_h)).setText(this.items.get(position).nameH);
        ((TextView) convertView.findViewById(R.id.d_uid)).setText(this.items.get(position).uid);
        ((TextView) convertView.findViewById(R.id.d_country)).setText(this.items.get(position).country);
        return convertView;
    }
}
