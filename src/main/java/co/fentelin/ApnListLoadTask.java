/*
 * Loads the stored-item list for StorageApnListFragment and updates its views. onPreExecute marks
 * the fragment as loading; doInBackground posts an empty body; onPostExecute parses the reply. On
 * rescode "0000" it appends each datalist entry to apnItems. It then toggles the list and no-data
 * views, removes the footer once loaded, refreshes the adapter and clears loading.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApnListLoadTask extends AsyncTask<Void, Void, String> {
    final StorageApnListFragment owner;

    ApnListLoadTask(StorageApnListFragment fragment) {
        super();
        this.owner = fragment;
    }

    protected final String doInBackground(Void[] params) {
        this.owner.activity.getApplicationContext();
        return GlobalUtil.httpPost("https://app-server.example/android/getApnStorageList.asp", "");
    }

    protected final void onPostExecute(String result) {
        // An empty reply skips parsing but still runs the view updates below, which then show the
        // no-data view.
        if (!result.equals("")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                String resCode = jsonObject.getString("rescode");
                String resMsg = jsonObject.getString("resmsg");
                // loaded is set as soon as rescode and resmsg parse, before the code is checked,
                // and it controls the footer removal below.
                this.owner.loaded = true;
                if (resCode.equals("0000")) {
                    JSONArray jsonData = jsonObject.getJSONArray("datalist");
                    int dataSize = jsonData.length();
                    for (int i = 0; i < dataSize; i++) {
                        JSONObject data = jsonData.getJSONObject(i);
                        // Entries are appended to whatever apnItems already holds.
                        this.owner.apnItems.add(new ApnItem(this.owner,
                                data.getInt("ms_key"),
                                data.getString("계약일"),
                                data.getDouble("예금apn"),
                                data.getString("보관개월"),
                                data.getString("만료일")
                        ));
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getActivity());
                    builder.setTitle("데이터오류");
                    builder.setMessage(resMsg);
                    builder.setPositiveButton("닫기", new ErrorDialogPopListener(this));
                    builder.show();
                    // This return skips the view updates below, so loading stays true and the
                    // footer remains while the dialog is shown.
                    return;
                }
            } catch (Exception e) {
                // Items added before a failing entry stay in the list, and execution falls through
                // to the view updates.
                e.printStackTrace();
            }
        }
        // With no items, the list hides and the no-data view shows.
        if (this.owner.apnItems.size() == 0) {
            this.owner.rootView.findViewById(R.id.list).setVisibility(View.GONE);
            this.owner.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            this.owner.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
            this.owner.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        // loaded is still false when the reply was empty or failed to parse early, and the footer
        // then stays in place.
        if (this.owner.loaded) {
            this.owner.listView.removeFooterView(this.owner.footerView);
        }
        this.owner.adapter.notifyDataSetChanged();
        this.owner.loading = false;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.owner.loading = true;
    }
}
