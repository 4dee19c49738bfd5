/*
 * Uploads the picked image through fragment.uploadAttachment while the activity shows progress
 * dialog 2, then parses the JSON reply. On code "0000" it copies the picked file into the invite
 * folder as memberNo_1.ext, loads the preview from the returned file name and shows a toast. On
 * any other code it shows the server message.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 첨부 이미지 전송
final class UploadInviteFileTask extends AsyncTask {
    final InviteFragment fragment;

    UploadInviteFileTask(InviteFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] arg0) {
        return fragment.uploadAttachment();
    }

    @Override
    protected final void onPostExecute(Object result) { // 업로드 결과 처리
        String str = (String) result;
        try {
            JSONArray ja = new JSONArray(str);
            JSONObject jo = ja.getJSONObject(0);
            String rescode = jo.getString("rescode");
            String resmsg = jo.getString("resmsg");

            // optString keeps the previous attachmentFileName when the reply has no "filename", so
            // the preview URL comes from whichever value is left.
            fragment.attachmentFileName = jo.optString("filename", fragment.attachmentFileName);

            if (rescode.equals("0000")) {
                // 선택된 파일을 내부 저장소에 임시저장
                InviteFragment.copyToInviteFolder(fragment, "1", fragment.attachedFile);

                // 선택된 첨부파일 미리보기
                String imageUrl = fragment.attachmentFileName;

                if (!imageUrl.equals("")) {
                    LoadAttachmentImageTask task =
                            new LoadAttachmentImageTask(fragment, imageUrl);
                    task.execute(null, null, null);
                } else {
                    fragment.attachmentFileName = "";
                    fragment.attachmentPreview.setImageBitmap(null);
                    fragment.rootView.findViewById(R.id.btn_attchfile_preview).setEnabled(false);
                    fragment.rootView.findViewById(R.id.btn_attchfile_delete).setEnabled(false);
                }

                Toast.makeText(fragment.getActivity(), "저장되었습니다",
                        Toast.LENGTH_SHORT).show();

            } else {
                android.app.AlertDialog.Builder builder;
                builder = new android.app.AlertDialog.Builder(fragment.getActivity());

                builder.setTitle("오류");
                builder.setMessage(resmsg);
                builder.setPositiveButton("확인", new UploadErrorDialogListener(this));

                builder.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 프로그래스바 다이얼로그 닫기
        fragment.mainActivity.dismissDialog(2);
    }

    @Override
    protected final void onPreExecute() {
        // 프로그래스바 다이얼로그 표시
        fragment.mainActivity.showDialog(2);

    }
}
