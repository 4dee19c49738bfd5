/*
 * Shows the list of stored items. onCreateView creates apnItems and starts ApnListLoadTask, then
 * builds the adapter, footer and item-click handling over that list. The task fills apnItems and
 * updates these views when its reply arrives.
 */
package co.fentelin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public final class StorageApnListFragment extends Fragment {
    ApnListAdapter adapter;
    ArrayList<ApnItem> apnItems;
    ListView listView;
    Main activity;
    View.OnClickListener clickListener;
    boolean loading;
    View footerView;
    /**
     * Set by ApnListLoadTask once a reply parses; it decides whether the footer view is removed.
     */
    boolean loaded;
    int page;
    View rootView;

    public StorageApnListFragment() {
        this.loading = true;
        this.page = 1;
        this.loaded = false;
        this.clickListener = new NoOpClickListener(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.storage_apn_list, viewGroup, false);
        this.activity = (Main) getActivity();
        this.apnItems = new ArrayList<>();

        // The task starts before adapter and listView are assigned; this works because
        // onPostExecute runs on the UI thread only after onCreateView has returned.
        new ApnListLoadTask(this).execute(new Void[]{null, null, null});

        this.adapter = new ApnListAdapter(this, this.activity, this.apnItems);
        this.listView = (ListView) this.rootView.findViewById(R.id.list);
        this.footerView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null);
        // The footer is added before setAdapter and stays visible until ApnListLoadTask removes it
        // after a parsed reply.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ApnItemClickListener(this));

        return this.rootView;
    }
}
