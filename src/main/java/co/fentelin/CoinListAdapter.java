/*
 * Adapts the coin history list to rows built from the my_coin_list_item layout for a ListView. It
 * holds the same list instance that CoinListFragment creates and CoinListTask fills, so new rows
 * appear once the task calls notifyDataSetChanged. Amounts are formatted with the fragment's
 * decimalFormat. Each row shows the date, the kind, a signed amount and one uid.
 */
package co.fentelin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class CoinListAdapter extends BaseAdapter {
    ArrayList<CoinHistoryItem> items;
    Context context;
    int itemLayoutId;
    LayoutInflater inflater;
    final CoinListFragment fragment;

    public CoinListAdapter(final CoinListFragment _fragment, final Context _context, final ArrayList _items) {
        super();
        fragment = _fragment;
        this.context = _context;
        this.inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = _items;
        this.itemLayoutId = R.layout.my_coin_list_item;
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the row's date string rather than the CoinHistoryItem, so callers of getItem receive
     * text.
     */
    public final Object getItem(final int index) {
        return this.items.get(index).date;
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as is; every text view and the amount colour are rewritten
        // below, so values from its previous position never remain.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.itemLayoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(this.items.get(position).date);
        ((TextView) convertView.findViewById(R.id.tv_kind)).setText(this.items.get(position).kind);
        // A zero creditAmount marks a debit row, shown in blue with a leading minus and debitUid;
        // any other value is shown in red with creditUid. For example, a debit of 1.5 renders as
        // -1.50000000.
        if (this.items.get(position).creditAmount == 0) {
            ((TextView) convertView.findViewById(R.id.tv_amt)).setTextColor(Color.parseColor("#006ddb"));
            ((TextView) convertView.findViewById(R.id.tv_amt)).setText("-" + fragment.decimalFormat.format(this.items.get(position).debitAmount));
            ((TextView) convertView.findViewById(R.id.tv_uid)).setText(this.items.get(position).debitUid);
        } else {
            ((TextView) convertView.findViewById(R.id.tv_amt)).setTextColor(Color.parseColor("#ff0000"));
            ((TextView) convertView.findViewById(R.id.tv_amt)).setText(fragment.decimalFormat.format(this.items.get(position).creditAmount));
            ((TextView) convertView.findViewById(R.id.tv_uid)).setText(this.items.get(position).creditUid);
        }
        return convertView;
    }
}
