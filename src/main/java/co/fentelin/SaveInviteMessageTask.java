/*
 * Posts the edited invite message in the background and reports the outcome. Code "0000" shows a
 * toast and reloads the message through the fragment; any other code shows the server's resmsg in
 * an error dialog. The task reaches the fragment through the InviteSaveConfirmListener that
 * started it.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 저장 버튼 눌렀을때 초대 메시지 갱신
final class SaveInviteMessageTask extends AsyncTask {
    final InviteSaveConfirmListener listener;

    SaveInviteMessageTask(InviteSaveConfirmListener listener) {
        this.listener = listener;
    }

    private String postInviteMessage() {
        String url = listener.fragment.serverUrl + "/android/invite_message_process.asp";
        String postData = "";

        try {
            // The text is URL-encoded as a form field, so "hi there" becomes
            // "invite_message=hi+there". If the encoding failed, postData would stay "".
            postData +=
                    "invite_message="
                            + URLEncoder.encode(
                                    listener.fragment.messageInput.getText().toString(),
                                    "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        listener.fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost(url, postData);
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        return postInviteMessage();
    }

    @Override
    protected final void onPostExecute(Object result) {

        String str = (String) result;

        try {
            // The save reply is a flat array whose first object holds rescode and resmsg, unlike
            // the nested resultset of the load reply. A parse error is printed with no user
            // feedback.
            JSONArray ja = new JSONArray(str);
            JSONObject jo = ja.getJSONObject(0);
            String rescode = jo.getString("rescode");
            String resmsg = jo.getString("resmsg");

            if (rescode.equals("0000")) {
                Toast.makeText(listener.fragment.getActivity(), "저장되었습니다",
                        Toast.LENGTH_SHORT).show();

                // 저장된 메시지 다시 출력
                listener.fragment.loadInviteMessage();

            } else {
                android.app.AlertDialog.Builder builder;
                builder = new android.app.AlertDialog.Builder(listener.fragment.getActivity());
                builder.setTitle("처리 오류");
                builder.setMessage(resmsg);
                builder.setPositiveButton("확인", new SaveErrorDialogListener(this));
                builder.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
