/*
 * Tabbed authentication panel with a phone-code tab ("MOTC") and a Google OTP tab ("GOTP"). The
 * constructor inflates a layout whose root is a TabHost, builds both tabs and hides the OTP tab.
 * It then asks gotpAuth.checkRegistration, and LayoutAuthListener shows the OTP tab again when
 * that check returns "0000". requestMotcAuth runs in two steps driven by motcAuth's sequence
 * number: first it requests a code, then it verifies the typed code.
 */
package co.fentelin.subview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;

import co.fentelin.GlobalUtil;
import co.fentelin.R;
import co.fentelin.auth.AuthController;
import co.fentelin.auth.AuthManager;
import co.fentelin.model.GotpResult;
import co.fentelin.callback.ResultCallback;

/**
 * 인증 관련 처리 모음
 */
public class CommonAuthLayout extends LinearLayout
{
	private final GlobalUtil globalUtil;
	View layoutView;
	public TabHost tabHost;

	public Button motcButton;
	public Button gotpButton;

	EditText motcInput;
	EditText gotpInput;

	public AuthController motcAuth;
	public AuthManager gotpAuth;

	public String currentNumber = "";
	/**
	 * Public state that callers read and write; nothing in this class changes it after
	 * construction.
	 */
	public boolean verified = false;



	public CommonAuthLayout(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);

		globalUtil = (GlobalUtil)context.getApplicationContext();



		LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



		layoutView = inflate(context, R.layout.common_auth_layout, null);

		this.motcButton = (Button) layoutView.findViewById(R.id.btn_request_motc);
		this.motcInput = (EditText) layoutView.findViewById(R.id.edt_motc_no);
		this.gotpButton = (Button) layoutView.findViewById(R.id.btn_request_gotp);
		this.gotpInput = (EditText) layoutView.findViewById(R.id.edt_gotp_no);

		this.motcAuth = new AuthController();
		this.gotpAuth = new AuthManager();



		// The inflated root must itself be a TabHost, or this cast throws. setup() must run before
		// addTab so the host can find its tab widget and content by id.
		this.tabHost = (TabHost) layoutView;
		TabHost.TabSpec tabSpec;
		tabHost.setup();

		tabSpec = tabHost.newTabSpec("MOTC");
		tabSpec.setContent(R.id.common_motc_auth);
		tabSpec.setIndicator("휴대폰 인증");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("GOTP");
		tabSpec.setContent(R.id.common_gotp_auth);
		tabSpec.setIndicator("구글 OTP 인증");
		tabHost.addTab(tabSpec);

		// Index 1 is the GOTP tab, the second one added, and it stays hidden until the
		// registration check succeeds.
		tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(GONE);



		addView(layoutView, params);



		// This runs last because the listener reaches into tabHost, which must already hold both
		// tabs.
		this.gotpAuth.checkRegistration(new LayoutAuthListener(this));
	}



	/**
	 * 인증번호 입력 초기화
	 */
	public final void reset()
	{
		this.motcButton.setText(R.string.btn_common_requestverifyno);
		this.gotpButton.setText(R.string.btn_common_requestverifyno_confirm);
		this.motcInput.setText("");
		this.gotpInput.setText("");

		// Only motcAuth is reset; gotpAuth, currentNumber and verified keep their values.
		this.motcAuth.reset();
	}



	/**
	 * 휴대폰 인증 번호 요청 및 검증
	 * @param authGubun
	 * @param phoneNumber
	 * @param callback
	 */
	public final void requestMotcAuth(Activity activity, String authGubun, String phoneNumber, ResultCallback<String> callback)
	{
		String seqNum = motcAuth.getSeqNum();

		// A null or empty sequence number means no code has been requested yet, so the call
		// requests one and never invokes callback. Once a number exists, the same call verifies
		// the typed input instead.
		if(seqNum == null || seqNum.isEmpty())
		{
			this.motcAuth.requestAuthNumber(
					activity,
					authGubun,
					phoneNumber,
					this.motcButton
			);
		}
		else
		{
			String inputNo = this.motcInput.getText().toString();

			this.motcAuth.verifyAuthNumber(activity, inputNo, authGubun, callback);
		}
	}

	/**
	 * verity_no 값 입력 처리
	 * @param verifyNo
	 */
	public final void setMotcNumber(String verifyNo)
	{
		this.motcInput.setText(verifyNo);
	}



	/**
	 * 구글 OTP 인증 번호 요청 및 검증
	 * @param authGubun
	 * @param callback
	 */
	public final void requestGotpAuth(String authGubun, ResultCallback<GotpResult> callback)
	{
		// The field text is read at call time, so an empty field is passed through as an empty
		// string.
		String gotpNo = this.gotpInput.getText().toString();
		this.gotpAuth.verifyOtp(gotpNo, authGubun, callback);
	}



	/**
	 * 화면 전체 컨트롤 활성화 / 비활성화
	 * @param enabled
	 */
	public final void setControlsEnabled(boolean enabled)
	{
		this.tabHost.setEnabled(enabled);
		this.tabHost.setClickable(enabled);
		this.tabHost.getTabWidget().setEnabled(enabled);
		this.tabHost.getTabWidget().setClickable(enabled);

		this.motcButton.setEnabled(enabled);
		this.gotpButton.setEnabled(enabled);

		// Only the TabHost's direct children are toggled, not the views nested inside them.
		int childCount = this.tabHost.getChildCount();
		for(int i = 0; i < childCount; i++)
		{
			this.tabHost.getChildAt(i).setEnabled(enabled);
			this.tabHost.getChildAt(i).setClickable(enabled);
		}
	}



	public final String getMotcNumber() { return this.motcInput.getText().toString(); }
	public final String getGotpNumber() { return this.gotpInput.getText().toString(); }
}
