package co.fentelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 인트로(런처): 스토어 버전 확인 -> 상품 이미지 미리 받기 -> 언어 설정, 자동 로그인 또는 메인 화면
 */
public class Intro extends Activity {
	Intent intent;
	String packageName;
	/** 설치된 앱의 버전 */
	String installedVersion;
	/** 스토어에 올라온 버전 */
	String storeVersion;
	/** 새 버전이 있을 때 업데이트 안내 (UpdateNoticeHandler) */
	Handler updateNoticeHandler;
	/** 이미지 한 장을 받을 때마다 (IntroHandler) */
	Handler downloadHandler;
	/** 받을 이미지 수 */
	int imageCount;
	/** 받은 이미지 수 */
	int downloadedCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getPackageName();
		updateNoticeHandler = new UpdateNoticeHandler(this);
		downloadHandler = new IntroHandler(this);
		new Thread(new VersionCheckRunnable(this)).start();
	}

	/** 이미지 폴더를 비우고 상품 이미지를 새로 받는다 (작업 스레드에서 불린다) */
	void clearImageCache() {
		File dir = new File(getCacheDir(), "goods");
		dir.mkdirs();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) file.delete();
		}
		final String saveDir = dir.getPath() + "/";
		runOnUiThread(new Runnable() {
			public void run() {
				new ImageDownloadTask(Intro.this, saveDir).execute();
			}
		});
	}

	/** 이미지를 모두 받으면 언어 설정과 로그인 확인으로 넘어간다 */
	static void onImagesDownloaded(Intro intro) {
		new IntroLoadTask(intro).execute();
	}

	static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
