/*
 * Binds a list of BoardItem records to the rows of the board list fragment's ListView. It inflates
 * the board_list_item layout only when no recycled row is passed in. Each row shows the item's
 * title, registration date and hit count. Unviewed items get the fragment's new icon to the right
 * of the title, and row backgrounds alternate by position. The adapter keeps the ArrayList
 * reference it was given, so callers change that list and then call notifyDataSetChanged.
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

final class BoardListAdapter extends BaseAdapter {
    public BoardListAdapter(BoardListFragment f, Context context, ArrayList<BoardItem> items) {
        super();
        this.fragment = f;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.itemLayout = R.layout.board_list_item;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        // Returns the item's boardIdx instead of the BoardItem itself, so code calling getItem
        // receives the board index.
        return this.items.get(pos).boardIdx;
    }

    @Override
    public final long getItemId(int pos) {
        // The row position doubles as the id, so an id points at a different item once the list is
        // cleared or reordered.
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the ListView supplies one; inflating with attachToRoot
        // false lets the ListView add the row itself.
        if (view == null) {
            view = this.inflater.inflate(this.itemLayout, viewGroup, false);
        }
        // notice check whose result is not used
        this.items.get(pos).boardGubun.equals("0");
        ((TextView)view.findViewById(R.id.tv_title)).setText(this.items.get(pos).title);
        ((TextView)view.findViewById(R.id.tv_regdate)).setText(this.items.get(pos).regDate);
        ((TextView)view.findViewById(R.id.tv_hit)).setText(this.items.get(pos).hit);
        // Rows with viewYn "N" get the new icon and any other value clears it, which matters
        // because a recycled row may still carry the icon of an earlier item.
        if (this.items.get(pos).viewYn.equals("N")) {
            BoardListFragment.setRightDrawable((TextView)view.findViewById(R.id.tv_title), fragment.newIcon);
        }
        else {
            BoardListFragment.setRightDrawable((TextView)view.findViewById(R.id.tv_title), null);
        }
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.list_box);
        // Even positions use list_item_1 and odd ones list_item_0: position 0 gets list_item_1 and
        // position 3 gets list_item_0. Setting the background in both branches keeps recycled rows
        // correct.
        if (pos % 2 == 0) {
            layout.setBackgroundResource(R.drawable.list_item_1);
        }
        else {
            layout.setBackgroundResource(R.drawable.list_item_0);
        }
        return view;
    }

    final BoardListFragment fragment;
    Context context;
    ArrayList<BoardItem> items;
    int itemLayout;
    LayoutInflater inflater;
}
