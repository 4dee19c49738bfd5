/*
 * Opens ApnExtendFragment for the tapped stored item, copying the item's fields into the arguments
 * under the keys that ApnExtendFragment.onCreateView reads.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

final class ApnItemClickListener implements AdapterView.OnItemClickListener {
    final StorageApnListFragment owner;

    ApnItemClickListener(StorageApnListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment fragment = new ApnExtendFragment();
        Bundle args = new Bundle();
        // The position is used directly as an index into the fragment's apnItems, the same list
        // the adapter displays.
        ApnItem item = this.owner.apnItems.get(position);
        args.putInt("sw_key", item.swKey);
        args.putString("ctrtDt", item.ctrtDt);
        args.putDouble("depositApn", item.depositApn);
        args.putString("extdMm", item.extdMm);
        args.putString("extdVal", item.extdVal);
        fragment.setArguments(args);
        FragmentTransaction transaction = owner.activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The fragment replaces the main container and is added to the back stack, so popBackStack
        // in ApnExtendTask returns to this list.
        transaction.replace(R.id.fragment_mainContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
