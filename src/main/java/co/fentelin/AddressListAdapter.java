/*
 * Binds an ArrayList of AddressFields to a list view, giving one row per entry that shows its
 * zipNo after a fixed prefix, its roadAddr and its jibunAddr. The constructor keeps the caller's
 * list reference, so getCount and getView always read that list's current contents.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class AddressListAdapter extends BaseAdapter {
    final AddressMain addressMain;
    Context context;

    ArrayList<AddressFields> items;

    int itemLayoutId;

    LayoutInflater inflater;

    public AddressListAdapter(AddressMain addressMain, Context c, ArrayList<AddressFields> items) {
        this.addressMain = addressMain;

        this.context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

        itemLayoutId = R.layout.address_main_list_item;
    }

    @Override
    public final int getCount() {
        return items.size();
    }


    @Override
    public final Object getItem(int position) {
        // Returns only the entry's zipNo string, not the AddressFields object, so getItem callers
        // receive a String.
        return items.get(position).zipNo;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id shifts whenever an entry is inserted or removed
        // before it.
        return position;
    }

    @Override
    public final View getView(int position, View cView, ViewGroup parent) {
        View v;
        // A row recycled by the list view is rebound in place; only a missing row is inflated,
        // with attachToRoot false because the list attaches it itself.
        if (cView == null) {
            v = inflater.inflate(itemLayoutId, parent, false);
        } else {
            v = cView;
        }
        ((TextView) v.findViewById(R.id.zip_no)).setText("우)" + items.get(position).zipNo);
        ((TextView) v.findViewById(R.id.road_addr)).setText(items.get(position).roadAddr);
        ((TextView) v.findViewById(R.id.jibun_addr)).setText(items.get(position).jibunAddr);
        return v;
    }
}
