/*
 * Calls showMenu on the host Main's menu when the menu button is clicked; the host activity must
 * be a Main or the cast fails.
 */
package co.fentelin;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    MenuClickListener(CommunityFragment communityfragment) {
        super();
        this.fragment = communityfragment;
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() == R.id.btn_menu) {
            ((Main)this.fragment.getActivity())
                    .menu.showMenu();
        }
    }
}
