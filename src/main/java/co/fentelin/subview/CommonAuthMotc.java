/*
 * Compound view that inflates the phone-code input layout, holds its code field and request
 * button, and creates an AuthController that callers reach through motcAuth.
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
import co.fentelin.auth.AuthController;

public class CommonAuthMotc extends LinearLayout
{
	private final GlobalUtil globalUtil;
	View layout;

	EditText motcInput;
	public AuthController motcAuth;
	public Button motcButton;



	public CommonAuthMotc(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);

		// The application context must be a GlobalUtil, or this cast throws ClassCastException.
		globalUtil = (GlobalUtil)context.getApplicationContext();



		LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);



		// The layout is inflated with no root and becomes this view's only child through addView
		// below.
		layout = inflate(context, R.layout.common_auth_motc, null);

		this.motcInput = (EditText)layout.findViewById(R.id.edt_motc_no);
		this.motcButton = (Button)layout.findViewById(R.id.btn_request_motc);
		this.motcAuth = new AuthController();



		addView(layout);
	}
}
