/*
 * Posts the chosen storage-month extension to the server and reports the outcome. onPreExecute
 * builds params from the owner's swKey and the selected month, or cancels when nothing is
 * selected. doInBackground posts them with GlobalUtil.httpPost. onPostExecute parses the reply and
 * either confirms and leaves the screen or shows the server's message.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApnExtendTask extends AsyncTask<Void, Void, String> {
    final ApnExtendFragment owner;
    String apiUrl = "https://app-server.example/android/apn_storage_extends.asp";
    String params = "";

    ApnExtendTask(ApnExtendFragment fragment) {
        super();
        this.owner = fragment;
    }

    protected final String doInBackground(Void[] params) {
        this.owner.getActivity().getApplicationContext();
        return GlobalUtil.httpPost(this.apiUrl, this.params);
    }

    protected final void onPostExecute(String result) {
        try {
            JSONObject jsonObject;
            // The reply may be a bare object or an array; "[{...}]" starts with '[' and its first
            // element is used.
            if (result.indexOf("[")==0) {
                JSONArray jsonData = new JSONArray(result);
                jsonObject = jsonData.getJSONObject(0);
            } else {
                jsonObject = new JSONObject(result);
            }

            this.owner.resCode = jsonObject.getString("rescode");
            this.owner.resMsg = jsonObject.getString("resmsg");
            // On success the back stack pop returns to the list screen that ApnItemClickListener
            // pushed from.
            if (this.owner.resCode.equals("0000")) {
                Toast.makeText(this.owner.getActivity(), R.string.msg_common_saveok, Toast.LENGTH_SHORT).show();
                this.owner.getFragmentManager().popBackStack();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getActivity());
            builder.setTitle(R.string.msg_common_resultfail);
            builder.setMessage(this.owner.resMsg);
            builder.setPositiveButton(R.string.msg_common_ok, new ExtendErrorDialogListener(this));
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.owner.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
        }
    }

    protected final void onPreExecute() {
        int selectedIndex = owner.monthSpinner.getSelectedItemPosition();
        // No month is chosen while the month list is still loading, or when it failed or is empty.
        if (selectedIndex < 0) {
            // Cancelling here means doInBackground and onPostExecute are skipped, so nothing is
            // posted.
            cancel(true);
            Toast.makeText(this.owner.getActivity(), R.string.msg_common_pleasechoice, Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner index maps straight into months, because StorageMonthLoadTask adds labels
        // and items in the same order.
        StorageMonthItem selectedItem = owner.months.get(selectedIndex);

        // For swKey 7 and a selected text of "6" this gives "ms_key=7&ms_month=6".
        this.params = "ms_key=" + this.owner.swKey + "&ms_month=" + selectedItem.text;
    }
}
