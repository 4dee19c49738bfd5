/*
 * Compound view that inflates the Google OTP input layout, holds its code field and request
 * button, and creates an AuthManager that callers reach through gotpAuth.
 */
package co.fentelin.subview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import co.fentelin.GlobalUtil;
import co.fentelin.R;
import co.fentelin.auth.AuthManager;

/**
 * Google OTP 인증 관련 처리 모음
 */
public class CommonAuthGotp extends LinearLayout
{
	private final GlobalUtil globalUtil;
	View layout;

	EditText gotpInput;
	public AuthManager gotpAuth;
	public Button gotpButton;



	public CommonAuthGotp(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);

		// The application context must be a GlobalUtil, or this cast throws ClassCastException.
		globalUtil = (GlobalUtil)context.getApplicationContext();



		LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);



		// The layout is inflated with no root, so it is attached only by the addView call below.
		layout = inflate(context, R.layout.common_auth_gotp, null);

		this.gotpInput = (EditText)layout.findViewById(R.id.edt_gotp_no);
		this.gotpButton = (Button)layout.findViewById(R.id.btn_request_gotp);
		this.gotpAuth = new AuthManager();



		addView(layout);
	}
}
