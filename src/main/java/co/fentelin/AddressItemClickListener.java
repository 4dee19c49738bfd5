/*
 * Records which row of the address list was tapped on the owning AddressMain, then calls its
 * showDetailPopup.
 */
package co.fentelin;

import android.view.View;
import android.widget.AdapterView;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressMain main;

    AddressItemClickListener(AddressMain main) {
        super();
        this.main = main;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.main.selectedPosition = position;
        this.main.showDetailPopup();
    }
}
