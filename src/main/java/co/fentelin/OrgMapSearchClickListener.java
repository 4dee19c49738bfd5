/*
 * Handles the org map search screen's buttons: close, apply, member search and clearing the chosen
 * member. Apply returns the current filter to the caller as a result. Member search opens
 * MemberSearch under request code 3 so that its answer comes back to this screen.
 */
package co.fentelin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OrgMapSearchClickListener implements View.OnClickListener {
    final OrgMapSearch search;

    OrgMapSearchClickListener(OrgMapSearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                search.finish();
                break;
            case R.id.btn_apply:
                // The date and level fields are read at the moment of apply, while dno, dname,
                // stype and scope come from fields kept on search.
                search.intent.putExtra("dno", search.dno);
                search.intent.putExtra("dname", search.dname);
                search.intent.putExtra("sdate", search.sdateInput.getText().toString());
                search.intent.putExtra("edate", search.edateInput.getText().toString());
                search.intent.putExtra("stype", search.stype);
                search.intent.putExtra("scope", search.scope);
                search.intent.putExtra("level", search.levelInput.getText().toString());
                // The result is set to RESULT_OK with the filled intent before finish, so the
                // opener receives these extras.
                search.setResult(Activity.RESULT_OK, search.intent);
                search.finish();
                break;
            case R.id.btn_usersearch:
                search.intent = new Intent(search, MemberSearch.class);
                search.intent.putExtra("stype", search.stype);
                search.intent.putExtra("scope", search.scope);
                search.startActivityForResult(search.intent, 3);
                break;
            case R.id.btn_userdel:
                // Clears the chosen member, so a later apply sends empty dno and dname, and hides
                // the member's name row.
                search.dno = "";
                search.dname = "";
                search.usernameView.setText("");
                search.usernameLayout.setVisibility(View.GONE);
        }
    }
}
