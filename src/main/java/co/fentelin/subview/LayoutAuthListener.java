/*
 * Raw ResultCallback that shows the layout's Google OTP tab when the registration check succeeds.
 */
package co.fentelin.subview;

import android.view.View;

import co.fentelin.model.GotpResult;
import co.fentelin.callback.ResultCallback;

final class LayoutAuthListener implements ResultCallback
{
	final CommonAuthLayout layout;
	LayoutAuthListener(CommonAuthLayout layout)
	{
		this.layout = layout;
	}



	@Override
	public final void onResult(String rescode, String resmsg, Object data)
	{
		// The check uses the GotpResult's own code, not rescode, so data must be a non-null
		// GotpResult.
		if("0000".equals( ((GotpResult)data).getResCode() ))
			layout.tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
	}
}
