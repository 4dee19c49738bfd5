/*
 * Opens a board post's detail screen when a row of the board list is tapped. The row's index and
 * the list's board and group ids go into a BoardDetailFragment. For the community or promotion
 * group, the list fragment under that group's tag is hidden, and the detail is added over it with
 * a back-stack entry. Last, the row is marked as viewed and its title icon is cleared on the spot.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class BoardItemClickListener implements AdapterView.OnItemClickListener {
    final BoardListFragment fragment;

    BoardItemClickListener(BoardListFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BoardDetailFragment detailFragment = new BoardDetailFragment();
        Bundle args = new Bundle();
        args.putString("board_idx", fragment.boardItems.get(position).boardIdx);
        args.putString("board_id", fragment.boardId);
        args.putString("group_id", fragment.groupId);
        detailFragment.setArguments(args);

        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // Any other group id hides nothing, so the list stays visible under the added detail.
        if (fragment.groupId.equals("community")) {
            ft.hide(fragment.getActivity().getSupportFragmentManager().findFragmentByTag("frag5"));
        } else if (fragment.groupId.equals("promotion")) {
            ft.hide(fragment.getActivity().getSupportFragmentManager().findFragmentByTag("frag8"));
        }

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.add(R.id.fragment_mainContainer, detailFragment);
        // With the back-stack entry, Back removes the detail and reverses the hide in one step.
        ft.addToBackStack(null);
        ft.commit();
        // The flag and the title drawable change on the tapped row only, with no reload, so it
        // looks read as soon as the detail opens.
        fragment.boardItems.get(position).viewYn = "Y";
        BoardListFragment.setRightDrawable((TextView) view.findViewById(R.id.tv_title), null);
    }
}
