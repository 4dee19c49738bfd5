/*
 * Handles every button on the invite screen by switching on the view id. The three share buttons
 * copy the text box into fragment.inviteMessage, add the recommender text and hand them to the
 * com.nhn.android.band package, to KakaoLink, or to a messaging app. When a target package is
 * missing, they open its market listing instead. The attachment buttons open an image picker, a
 * preview screen or a delete confirmation, and save asks for confirmation before posting. All
 * state is read from and written to the owning InviteFragment.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.util.KakaoParameterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

final class InviteClickListener implements View.OnClickListener {
    final InviteFragment fragment;

    InviteClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent i;

        switch (v.getId()) {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, so a
            // non-null result is the installed test for the target package.
            case R.id.btn_friend_find01: {
                    // 만일 밴드가 설치되어있다면
                    if (fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.nhn.android.band") != null) {
                        fragment.inviteMessage = fragment.messageInput.getText().toString();
                        // The text goes out as a plain-text ACTION_SEND, and setPackage limits
                        // resolution to the activities of com.nhn.android.band, so no chooser of
                        // other apps is shown.
                        i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");

                        // 보낼 데이터
                        i.putExtra(Intent.EXTRA_TEXT,
                                fragment.inviteMessage
                                        + InviteFragment.buildRecommendText(fragment, "band"));

                        // 밴드 선택
                        i.setPackage("com.nhn.android.band");

                        fragment.startActivity(i);
                    } else {
                        // A market: URI needs a store app to resolve it; with none installed,
                        // startActivity throws ActivityNotFoundException.
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=com.nhn.android.band"));
                        fragment.startActivity(i);
                    }
                }
                break;
            case R.id.btn_friend_find02: {
                    if (fragment.getActivity().getPackageManager().getLaunchIntentForPackage(
                            "com.kakao.talk") != null) {
                        // The link message gets text, an optional image and an install button. A
                        // KakaoParameterException from the builder is only printed, and then
                        // nothing is sent.
                        try {
                            fragment.inviteMessage = fragment.messageInput.getText().toString();
                            KakaoLink kakaoLink = KakaoLink.getKakaoLink(
                                    fragment.getActivity());
                            KakaoTalkLinkMessageBuilder messageBuilder =
                                    kakaoLink.createKakaoTalkLinkMessageBuilder();

                            messageBuilder.addText(fragment.inviteMessage
                                    + InviteFragment.buildRecommendText(fragment, "kakao"));
                            // An empty attachmentFileName means no attachment. Otherwise it holds
                            // a full image URL, and imageWidth and imageHeight stay 0 until
                            // LoadAttachmentImageTask has downloaded that image.
                            if (!fragment.attachmentFileName.equals("")) {
                                messageBuilder.addImage(fragment.attachmentFileName,
                                        fragment.imageWidth, fragment.imageHeight);
                            }
                            // The install button sets the market referrer to the member number,
                            // the same referrer buildRecommendText puts in the store URL for the
                            // other channels.
                            messageBuilder.addAppButton("앱설치",
                                    new AppActionBuilder()
                                            .addActionInfo(AppActionInfoBuilder
                                                    .createAndroidActionInfoBuilder()
                                                    .setMarketParam("referrer="
                                                            + ((GlobalUtil)fragment.getActivity().getApplicationContext()).memberNo)
                                                    .build()).build());

                            kakaoLink.sendMessage(messageBuilder, fragment.getActivity());
                        } catch (KakaoParameterException e) {
                            e.printStackTrace();
                        }
                    } else {
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=com.kakao.talk"));
                        fragment.startActivity(i);
                    }
                }
                break;
            case R.id.btn_friend_find03: {
                    // 첨부된 이미지가 있으면 이미지를 함께 전송
                    if (!fragment.attachmentFileName.equals("")) {
                        fragment.inviteMessage = fragment.messageInput.getText().toString();

                        i = new Intent(android.content.Intent.ACTION_SEND);
                        i.putExtra("sms_body", fragment.inviteMessage
                                + InviteFragment.buildRecommendText(fragment, "sms"));

                        // 메세지앱 찾기
                        List<ResolveInfo> activityList;
                        // appActivity ends as the package of the first handler whose package name
                        // contains "mms", as the last handler's package if none does, or as "" if
                        // no activity handles mmsto:.
                        String appActivity = "";
                        PackageManager pm = fragment.getActivity().getPackageManager();
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mmsto:"));
                        activityList = pm.queryIntentActivities(intent, 0);
                        ArrayList<ActivityInfo> realActivities =
                                new ArrayList<ActivityInfo>();
                        // For example, handlers from packages a.sms then b.mms stop the loop at
                        // b.mms, and appActivity becomes "b.mms".
                        for (int n = 0, max = activityList.size(); n < max; n++) {
                            appActivity = activityList.get(n).activityInfo.applicationInfo.packageName;
                            realActivities.add(activityList.get(n).activityInfo);
                            if (appActivity.contains("mms"))
                                break;
                        }

                        // 앱 내부 저장소에 저장된 첨부 이미지
                        String filePath =
                                fragment.getActivity().getFilesDir().getAbsolutePath() + "/invite/";
                        // For memberNo 42 and attachmentFileName ending in "pic.jpg", the file is
                        // invite/42_1.jpg. This is the same name copyToInviteFolder builds with
                        // suffix "1", so that copy must exist before this runs.
                        File file = new File(filePath + ((GlobalUtil)fragment.getActivity().getApplicationContext()).memberNo
                                + "_" + 1 + "."
                                + InviteFragment.getFileExtension(fragment.attachmentFileName));

                        // 내부 바이너리 파일을 그림파일 형식으로 mediastore 에 저장
                        String strurl = "";
                        try {
                            // insertImage copies the file into the shared media store so the
                            // messaging app can read it through a content URI. On
                            // FileNotFoundException, strurl stays "".
                            strurl = MediaStore.Images.Media.insertImage(
                                    fragment.getActivity().getContentResolver(),
                                    file.getAbsolutePath(),
                                    file.getName(), file.getName());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // mediastore 에 저장된 이미지 uri 전송
                        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(strurl));
                        i.setType("image/png"); // 이미지 전송으로 설정
                        i.setPackage(appActivity); // 문자 앱 선택
                        fragment.startActivity(i);
                    } else {
                        // Without an attachment, only text is sent, through the
                        // vnd.android-dir/mms-sms type handled by the system messaging app.
                        fragment.inviteMessage = fragment.messageInput.getText().toString();
                        i = new Intent(Intent.ACTION_VIEW);
                        i.putExtra("sms_body", fragment.inviteMessage
                                + InviteFragment.buildRecommendText(fragment, "sms"));
                        i.setType("vnd.android-dir/mms-sms");
                        fragment.startActivity(i);
                    }
                }
                break;

            // 앱 첨부 기능

            // 첨부 버튼
            case R.id.btn_attchfile: {
                // 첨부 이미지 선택창 띄우기
                // DCIM 위치의 이미지를 보여주도록 설정
                Intent intent = null;
                // The query URI adds a bucketId equal to the hash of the lowercased DCIM path. A
                // media scan is broadcast for that URI before the picker opens.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                String mediaFolder = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();

                Uri queryUri = uri
                        .buildUpon()
                        .appendQueryParameter("bucketId",
                                String.valueOf(mediaFolder.toLowerCase().hashCode())).build();
                fragment.mainActivity
                        .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, queryUri));
                intent = new Intent(Intent.ACTION_PICK, queryUri);
                intent.setType("image/*");
                // 요청 코드 1: 이미지 선택
                fragment.startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        1);
            }
            break;

            // 미리 보기 버튼
            case R.id.btn_attchfile_preview: {
                // The preview screen gets attachmentFileName parsed as a Uri under the "image_uri"
                // extra.
                Intent previewIntent = new Intent(fragment.mainActivity, ImagePreview.class);
                previewIntent.putExtra("image_uri", Uri.parse(fragment.attachmentFileName));
                fragment.startActivity(previewIntent);
            }
            break;

            // 삭제 버튼
            case R.id.btn_attchfile_delete: {
                // Only the positive button runs DeleteConfirmListener. The negative button has no
                // listener, so it just closes the dialog.
                android.app.AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.app_name);
                builder.setMessage("삭제하시겠습니까?");
                builder.setPositiveButton("확인", new DeleteConfirmListener(fragment));
                builder.setNegativeButton("닫기", null);
                builder.show();
            }
            break;

            // 저장 버튼
            case R.id.btn_save: {
                // Same confirm pattern as delete. The actual post happens in
                // InviteSaveConfirmListener and its SaveInviteMessageTask.
                android.app.AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.app_name);
                builder.setMessage("저장하시겠습니까?");
                builder.setPositiveButton("확인", new InviteSaveConfirmListener(fragment));
                builder.setNegativeButton("닫기", null);
                builder.show();
            }
            break;
        }
    }
}
