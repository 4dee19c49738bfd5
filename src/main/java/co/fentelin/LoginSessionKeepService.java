package co.fentelin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * 로그인 중 서버 세션이 끊기지 않도록 주기적으로 서버에 알린다 (로그인 때 시작, 로그아웃 때 멈춤)
 */
public class LoginSessionKeepService extends Service {
	/** 10분마다 (서버 세션 유지 시간보다 짧게) */
	static final long KEEP_INTERVAL = 10 * 60 * 1000;
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer(true);
		timer.schedule(new SessionKeepTask(this), KEEP_INTERVAL, KEEP_INTERVAL);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 세션 쿠키와 함께 서버에 접속해 세션을 이어 간다 */
	void pingServer() {
		GlobalUtil.httpPost("http://server.example/android/session_keep.asp", "");
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
