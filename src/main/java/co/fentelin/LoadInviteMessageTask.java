/*
 * Fetches the saved invite message with an empty POST and, on the main thread, fills the message
 * box and starts loading the attachment preview. The expected reply is an array whose first object
 * has "resultset": element 0 holds rescode and resmsg, and element 1 holds "datalist", whose first
 * entry has "message" and "file1".
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadInviteMessageTask extends AsyncTask {
    final InviteFragment fragment;

    LoadInviteMessageTask(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        // The reply string from GlobalUtil.httpPost becomes the result passed to onPostExecute.
        String url = fragment.serverUrl + "/android/getInviteMessage.asp";
        String postData = "";
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost(url, postData);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String str = (String) result;

        try {
            // Any missing key or index throws JSONException, which is printed and leaves the
            // screen unchanged.
            JSONArray ja = new JSONArray(str);
            JSONObject jo = ja.getJSONObject(0).getJSONArray("resultset").getJSONObject(0);
            String rescode = jo.getString("rescode");
            String resmsg = jo.getString("resmsg");
            JSONObject inviteMessageData =
                    ja.getJSONObject(0).getJSONArray("resultset").getJSONObject(1)
                            .getJSONArray("datalist").getJSONObject(0);

            // length() counts keys, so an empty datalist object skips the update.
            if (inviteMessageData.length() > 0) {
                fragment.inviteMessage = inviteMessageData.getString("message");
                fragment.messageInput.setText(fragment.inviteMessage);

                if (!inviteMessageData.getString("file1").equals("")) {
                    fragment.attachmentFileName =
                            fragment.serverUrl + "/upfiles/"
                                    + inviteMessageData.getString("file1");
                    String imageUrl = fragment.attachmentFileName;

                    if (!imageUrl.equals("")) {
                        new LoadAttachmentImageTask(fragment, imageUrl).execute(null,
                                null, null);
                    } else {
                        fragment.attachmentFileName = "";
                        fragment.attachmentPreview.setImageBitmap(null);
                        fragment.rootView.findViewById(R.id.btn_attchfile_preview).setEnabled(
                                false);
                        fragment.rootView.findViewById(R.id.btn_attchfile_delete).setEnabled(
                                false);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
