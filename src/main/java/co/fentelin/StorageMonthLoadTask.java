/*
 * Fetches the month choices for ApnExtendFragment's spinner. onPostExecute replaces months and the
 * spinner adapter with new, empty ones. For each array entry it adds a label to the adapter and a
 * StorageMonthItem to months. The two lists stay index-aligned, which ApnExtendTask relies on when
 * it maps the spinner position.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StorageMonthLoadTask extends AsyncTask<Void, Void, String> {
    final ApnExtendFragment owner;

    StorageMonthLoadTask(ApnExtendFragment fragment) {
        super();
        this.owner = fragment;
    }

    protected final String doInBackground(Void[] params) {
        this.owner.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("https://app-server.example/android/getStorageMonthList.asp", "");
    }

    protected final void onPostExecute(String result) {
        // months and the adapter are reset before parsing, so a failed reply leaves an empty
        // spinner rather than the old choices.
        this.owner.months = new ArrayList();
        this.owner.monthSpinner.setPrompt(this.owner.getResources().getString(R.string.msg_common_pleasechoice));
        this.owner.monthAdapter = new ArrayAdapter(this.owner.getActivity(), android.R.layout.simple_spinner_item);
        this.owner.monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.owner.monthSpinner.setAdapter(this.owner.monthAdapter);
        try {
            // The reply must be a JSON array; otherwise the error toast shows, nothing is
            // selected, and ApnExtendTask refuses to send.
            JSONArray jsonData = new JSONArray(result);
            int dataSize = jsonData.length();
            for (int i = 0; i < dataSize; i++) {
                JSONObject item = jsonData.getJSONObject(i);
                // An entry named "6" gives the label "6 " followed by the month word.
                this.owner.monthAdapter.add(item.getString("name") + " " + this.owner.getResources().getString(R.string.msg_common_month));
                // The code value is read and discarded, but an entry without it still throws and
                // stops the loop.
                item.getString("code");
                this.owner.months.add(new StorageMonthItem(item.getString("name")));
            }
            this.owner.monthSpinner.setSelection(0);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.owner.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
        }
    }
}
