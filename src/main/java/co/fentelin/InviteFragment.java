/*
 * Hosts the friend-invite screen. onCreateView wires all seven buttons to one shared
 * InviteClickListener and starts LoadInviteMessageTask to fill the message box and attachment
 * preview from the server. An image picked in the gallery comes back through onActivityResult, is
 * resolved to a file and handed to UploadInviteFileTask, which calls uploadAttachment in the
 * background and then copyToInviteFolder. The package-private fields are read and written directly
 * by those tasks and listeners, so they act as the screen's shared state.
 */
package co.fentelin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;

import co.fentelin.util.ImageFileResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public final class InviteFragment extends Fragment {
	// 이미지 업로드할떄 onActivityResult 에서 사용
	private final int pickRequestCode = 1;
	// 프로그래스바 다이얼로그
	private final int dialogId = 2;
	
	/**
	 * Set in onCreateView before loadInviteMessage runs. The load and save tasks build their
	 * endpoint URLs from it.
	 */
	String serverUrl;
	Main mainActivity;
	View rootView;
	ImageView attachmentPreview;
	String lastText = "";
	String inviteMessage = "";
	/**
	 * "" means no attachment. Otherwise it is a full image URL, built either from the loaded
	 * message or from the upload reply.
	 */
	String attachmentFileName = "";
	/**
	 * Zero until LoadAttachmentImageTask reads the downloaded bitmap. These values are passed to
	 * the KakaoLink image.
	 */
	int imageWidth = 0;
	int imageHeight = 0;
	EditText messageInput;
	ImageFileResolver inviteHelper;
	public File attachedFile = null; // 파일로 전송할떄 사용
	public Uri attachedUri = null; // 업로드할 이미지 Uri

	/**
	 * Created at field initialisation, so the same instance serves every button registered in
	 * onCreateView.
	 */
	View.OnClickListener clickListener = new InviteClickListener(this);

	// 초대 메시지 뒤에 붙는 추천인 정보 (카카오가 아니면 앱 설치 주소 포함)
	static String buildRecommendText(InviteFragment fragment, String channel) {
		// For memberId "kim" and memberName "Kim", this yields "\n\n추천인 : kim, Kim". For any
		// channel other than "kakao", a store URL with this package name and &referrer=memberNo is
		// appended, because the kakao path carries the referrer on its install button instead.
		String text = "\n\n추천인 : "
				+ ((GlobalUtil) fragment.getActivity().getApplicationContext()).memberId
				+ ", "
				+ ((GlobalUtil) fragment.getActivity().getApplicationContext()).memberName;

		if (!channel.equals("kakao")) {
			text += "\n[앱설치주소] https://play.google.com/store/apps/details?id="
					+ fragment.getActivity().getPackageName()
					+ "&referrer="
					+ ((GlobalUtil) fragment.getActivity().getApplicationContext()).memberNo;
		}

		return text;
	}
	
	/**
	 * Each line is appended with "\n", so non-empty output always ends in a newline. A null
	 * response yields "", and a read error is logged and returns whatever lines were read before
	 * it.
	 */
	private static String readResponse(HttpResponse response) {
		StringBuilder sbuild;
		sbuild = new StringBuilder();

        if (response != null) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent()));

                String strLine = null;
                while ((strLine = r.readLine()) != null) {
                    sbuild.append(strLine).append("\n");
                }
            } catch (Exception e) {
                Log.e("Error", "getResponseContent", e);
            }
        }

        return sbuild.toString();
    }

    // 첨부 이미지를 앱 내부 저장소 invite 폴더에 복사
    static void copyToInviteFolder(InviteFragment fragment, String suffix, File file) {
        try {
            // mkdirs creates the invite folder on first use, and its result is not checked.
            String dirPath =
                    fragment.getActivity().getFilesDir().getAbsolutePath() + "/invite/";
            File dir = new File(dirPath);
            if (!dir.exists())
                dir.mkdirs();

            // 파일명 생성
            String fileName =
                    ((GlobalUtil) fragment.getActivity().getApplicationContext()).memberNo
                            + "_" + suffix + "."
                            + getFileExtension(file.getName());

            FileInputStream fromFileStream = new FileInputStream(file);
            FileOutputStream toFileStream = new FileOutputStream(new File(dirPath + fileName));
            FileChannel src = fromFileStream.getChannel();
            FileChannel dest = toFileStream.getChannel();
            // transferTo copies the whole source in one call. Any exception is printed and the
            // copy is abandoned.
            src.transferTo(0, src.size(), dest);
            dest.close();
            src.close();
            toFileStream.close();
            fromFileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String getFileExtension(String file) {
        // Returns the text after the last dot, so "a.b.png" gives "png". A name with no dot makes
        // lastIndexOf return -1, so the whole name comes back.
        return file.substring(file.lastIndexOf(".") + 1, file.length());
    }

    // 첨부 이미지를 지정한다: 삭제 뒤에는 ""로 미리보기를 비운다
    static void setAttachment(InviteFragment fragment, String fileName) {
        // The preview is cleared and both buttons disabled whatever fileName is. Only
        // LoadAttachmentImageTask turns them on again after an image loads.
        fragment.attachmentFileName = fileName;
        fragment.attachmentPreview.setImageBitmap(null);
        fragment.rootView.findViewById(R.id.btn_attchfile_preview).setEnabled(false);
        fragment.rootView.findViewById(R.id.btn_attchfile_delete).setEnabled(false);
    }

    void loadInviteMessage() {
        // Called from onCreateView and again after a successful save, so the box shows the stored
        // message.
        new LoadInviteMessageTask(this).execute(null, null, null);
    }

    /**
     * Does blocking network I/O, so it is called from UploadInviteFileTask.doInBackground. Errors
     * are printed and "" is returned, which the task's JSON parsing then rejects.
     */
    public String uploadAttachment() {
        HttpClient httpClient = null;
        String response = "";

        try {
            httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);
            HttpPost httppost = new HttpPost("https://api.example/android/invite_file_upload_process.asp");

            httppost.setHeader("Content-Disposition", "form-data");

            // The WebView cookie store supplies the session cookie for the upload endpoint, when
            // one exists.
            String cookie = CookieManager.getInstance().getCookie(
                    "https://api.example/android/invite_file_upload_process.asp");

            if (cookie != null)
                httppost.setHeader("Cookie", cookie);

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setBoundary("abcdefghijklmnopqrstuvwxyz");

            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.setCharset(Charset.forName("utf-8"));

            // The "file1" part is added only for a picked image. Without one, an empty multipart
            // body is posted.
            if (attachedUri != null) {
                ContentBody cbFile = new FileBody(inviteHelper.getFileFromUri(attachedUri));
                builder.addPart("file1", cbFile);
            }

            httppost.setEntity(builder.build());

            HttpResponse resp = httpClient.execute(httppost);
            response = readResponse(resp);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down in finally whether the request succeeded or
            // threw.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }

        return response;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.friend_invite, container, false);

		// The cast requires the host activity to be Main, which is later used to show and dismiss
		// progress dialog 2.
		mainActivity = (Main) getActivity();
		inviteHelper = new ImageFileResolver(mainActivity);
		serverUrl = "http://api.example";
		messageInput = (EditText) rootView.findViewById(R.id.invite_message);
		attachmentPreview = (ImageView) rootView.findViewById(R.id.iv_attchfile);

		rootView.findViewById(R.id.btn_attchfile).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_attchfile_preview).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_attchfile_delete).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_save).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_friend_find01).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_friend_find02).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_friend_find03).setOnClickListener(clickListener);

		loadInviteMessage();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// Only a successful pick with request code 1 is handled. attachedFile is resolved before
		// the upload starts, because copyToInviteFolder reads it once the upload succeeds.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == pickRequestCode) {
				attachedUri = resultIntent.getData();// 사진 Uri

				if (attachedUri != null) {
					// 파일로 전송할때
					attachedFile = inviteHelper.getFileFromUri(attachedUri);
					new UploadInviteFileTask(this).execute(null, null, null);
				}
			}
		}
	}
}
