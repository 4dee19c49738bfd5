/*
 * Routes clicks on the OrgMap screen: btn_back finishes the activity, btn_search opens
 * OrgMapSearch carrying the activity's current search fields, and any other view id is ignored.
 */
package co.fentelin;

import android.content.Intent;
import android.view.View;

final class OrgMapClickListener implements View.OnClickListener {

    final OrgMap activity;

    OrgMapClickListener(OrgMap orgMap) {
        super();
        activity = orgMap;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_search) {
            if (id == R.id.btn_back) {
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, OrgMapSearch.class);

            intent.putExtra("sdate", activity.sdate);
            intent.putExtra("edate", activity.edate);
            intent.putExtra("dname", activity.dname);
            intent.putExtra("dno", activity.dno);
            intent.putExtra("stype", activity.stype);
            intent.putExtra("scope", activity.scope);
            intent.putExtra("level", activity.level);
            // Request code 1; the result returns to the activity's onActivityResult.
            activity.startActivityForResult(intent, 1);
        }
    }
}
