/*
 * Shows a paged board list for the group, board and list type passed as arguments. onCreateView
 * builds BoardListAdapter over boardItems and adds a footer view. It attaches item-click and
 * scroll listeners, hooks the activity's register button and loads page 1 through BoardListLoader.
 * When the public static refreshNeeded flag is true, onResume reloads page 1 and clears the flag.
 */
package co.fentelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public final class BoardListFragment extends Fragment {
    /**
     * The flag is static, so it is shared by all instances, and the first instance to resume
     * clears it.
     */
    public static boolean refreshNeeded = false;
    ArrayList<BoardItem> boardItems;
    String boardId;
    BoardListAdapter adapter;
    String groupId;
    boolean lastPage;
    ListView listView;
    int page;
    View rootView;
    Intent intent;
    int unusedCount;
    int unusedIndex;
    String listType;
    Main activity;
    boolean loading;
    Drawable newIcon;
    View footerView;
    View.OnClickListener regListener;

    public BoardListFragment() {
        // loading starts as true, before the first page has been requested.
        this.loading = true;
        this.page = 1;
        this.lastPage = false;
        this.groupId = "";
        this.boardId = "";
        this.listType = "";
        this.regListener = new BoardRegClickListener(this);
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so callers must set them first, as
     * onCreateView does for newIcon at 48 by 48.
     */
    static void setRightDrawable(TextView view, Drawable drawable) {
        view.setCompoundDrawables(null, null, drawable, null);
    }

    public final void onResume() {
        super.onResume();

        if (refreshNeeded) {
            // page is reset to 1 before the reload, so any later page requests start again from
            // the first page.
            this.page = 1;
            loadPage(this.page);
            refreshNeeded = false;
        }
    }

    public final void loadPage(int page) {
        // Each call starts a separate BoardListLoader for the given page; the three null arguments
        // are not used for the request.
        new BoardListLoader(this, page).execute(new Void[]{null, null, null});
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.board_list, viewGroup, false);
        this.activity = (Main) getActivity();

        // The arguments must be set before this fragment is shown; otherwise getArguments() is
        // null and the next line throws.
        Bundle args = getArguments();
        this.groupId = args.getString("group_id");
        this.boardId = args.getString("board_id");
        this.listType = args.getString("list_type");

        this.newIcon = this.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_new_red);
        this.newIcon.setBounds(0, 0, 48, 48);

        this.boardItems = new ArrayList();
        this.adapter = new BoardListAdapter(this,getActivity(),this.boardItems);
        this.listView = (ListView) this.rootView.findViewById(R.id.list);
        this.footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new BoardItemClickListener(this));
        this.listView.setOnScrollListener(new BoardListScrollListener(this));
        // The register button belongs to the activity's layout, not to rootView, so it is looked
        // up through the activity.
        this.activity.findViewById(R.id.btn_board_reg).setOnClickListener(this.regListener);
        loadPage(this.page);

        return this.rootView;
    }
}
