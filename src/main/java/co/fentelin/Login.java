/*
 * Sets up the login screen. It binds the id field, the password field and the auto-login box, and
 * sends the password field's editor action to its own listener. The four buttons share one click
 * listener, and a result handler is kept for later use. The page to show after login comes in as
 * an extra, and dialog id 0 is a progress spinner.
 */
package co.fentelin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * 로그인 화면: 아이디/비밀번호, 자동 로그인, 회원가입과 비밀번호/e-PIN 찾기
 */
public class Login extends Activity {
	EditText idInput;
	EditText pwInput;
	CheckBox autoLoginCheckBox;
	Handler handler;
	Intent intent;
	/** 로그인 후 보여줄 화면 (main, myoffice ...) */
	String redirectPage = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		handler = new LoginResultHandler(this);
		intent = getIntent();
		// Without this extra, redirectPage keeps its empty-string default.
		if (intent.hasExtra("redirect_page")) {
			redirectPage = intent.getStringExtra("redirect_page");
		}

		idInput = (EditText) findViewById(R.id.edt_login_id);
		pwInput = (EditText) findViewById(R.id.edt_login_pw);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.chk_auto_login);
		pwInput.setOnEditorActionListener(new LoginEditorActionListener(this));

		// A single listener instance is shared by all four buttons.
		View.OnClickListener clickListener = new LoginClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(clickListener);
		findViewById(R.id.btn_join).setOnClickListener(clickListener);
		findViewById(R.id.btn_find_password).setOnClickListener(clickListener);
		findViewById(R.id.btn_find_epin).setOnClickListener(clickListener);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 builds a dialog, and any other id returns null.
		switch (id) {
		case 0:
			// The spinner is made non-cancelable, so Back does not close it while it is showing.
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			((ProgressDialog) dialog).setMessage(getResources().getString(R.string.msg_common_ing));
			((ProgressDialog) dialog).setCancelable(false);
			break;
		}
		return dialog;
	}
}
