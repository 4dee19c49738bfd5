/*
 * Runs four member screens from one layout, chosen by the gubun argument: 0 profile, 1 coin
 * addresses, 2 password, 3 epin. onCreateView shows the matching area, binds its EditTexts, resets
 * and shows the auth layout for 1 to 3, and starts a MemberInfoTask whose AccountInfoCallback
 * fills the page. The listeners it creates read gubun and the bound fields back from here.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fentelin.api.MemberInfoTask;
import co.fentelin.subview.CommonAuthLayout;

public final class MemberInfoFragment extends Fragment {
	CommonAuthLayout authLayout;
	String verifyCode = "";
	String resultCode = "";
	String resultMessage = "";
	String baseUrl;
	/**
	 * Only the EditTexts for the current gubun are bound, plus verifyNoEdit for every gubun; the
	 * rest stay null, so readers must check gubun first, as SubmitClickListener does.
	 */
	EditText passwordEdit;
	EditText newPasswordEdit;
	EditText rePasswordEdit;
	EditText epinEdit;
	EditText newEpinEdit;
	EditText reEpinEdit;
	EditText bitcoinAddressEdit;
	EditText waCoinAddressEdit;
	EditText verifyNoEdit;
	/**
	 * Set from the arguments in onCreateView; a value outside 0 to 3 shows no area and makes the
	 * auth listeners return early.
	 */
	int gubun;
	/**
	 * Starts at -1, which never equals gubun; AuthRequestClickListener sets it when a MOTC request
	 * is made.
	 */
	int pendingGubun = -1;
	String authKey = "";
	/**
	 * 회원 정보 제출 버튼 클릭 처리.
	 *
	 * @see SubmitClickListener
	 */
	View.OnClickListener clickListener;
	View rootView;
	Intent intent;

	/**
	 * A public no-argument constructor lets the framework recreate the fragment; its inputs come
	 * from getArguments instead of constructor parameters.
	 */
	public MemberInfoFragment() {
		clickListener = new SubmitClickListener(this);
		authKey = "";
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.member_info, container, false);
		LinearLayout verifyLayout = (LinearLayout)rootView.findViewById(R.id.edt_verify_set);
		Button submitButton = (Button)rootView.findViewById(R.id.btn_ok);
		authLayout = (CommonAuthLayout)rootView.findViewById(R.id.member_motc_auth_view);
		Bundle args = getArguments();
		// getArguments must be non-null or this throws; a Bundle without gubun yields 0, the
		// profile view.
		gubun = args.getInt("gubun");
		baseUrl = "https://service.example";
		authLayout.verified = false;

		// 모션코드 요청 버튼.
		authLayout.motcButton.setOnClickListener(new AuthRequestClickListener(this));

		// GOTP 인증 버튼.
		authLayout.gotpButton.setOnClickListener(new ValidateClickListener(this));

		// The profile view is read-only here: verify row, submit button and auth layout are
		// hidden, and touches open the phone edit or GOTP screens.
		if (gubun == 0) {
			((LinearLayout)rootView.findViewById(R.id.profile_area)).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.hp)).setOnTouchListener(new OpenPhoneEditTouchListener(this));
			rootView.findViewById(R.id.tv_gotp_status).setOnTouchListener(new OpenGotpTouchListener(this));
			rootView.findViewById(R.id.iv_gotp_view).setOnTouchListener(new OpenGotpViewTouchListener(this));
			verifyLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			authLayout.setVisibility(View.GONE);
		}
		else if (gubun == 1) {
			((LinearLayout)rootView.findViewById(R.id.coin_area)).setVisibility(View.VISIBLE);
			bitcoinAddressEdit = (EditText)rootView.findViewById(R.id.bitcoin_address_out);
			waCoinAddressEdit = (EditText)rootView.findViewById(R.id.wacoin_out_address);
			// Only gubun 1 shows the verify-number row, matching SubmitClickListener, which
			// demands that number only for gubun 1.
			verifyLayout.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			authLayout.reset();
			authLayout.setVisibility(View.VISIBLE);
		}
		else if (gubun == 2) {
			((LinearLayout)rootView.findViewById(R.id.password_area)).setVisibility(View.VISIBLE);
			passwordEdit = (EditText)rootView.findViewById(R.id.passwd);
			newPasswordEdit = (EditText)rootView.findViewById(R.id.newpasswd);
			rePasswordEdit = (EditText)rootView.findViewById(R.id.re_newpasswd);
			verifyLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			authLayout.reset();
			authLayout.setVisibility(View.VISIBLE);
		}
		else if (gubun == 3) {
			((LinearLayout)rootView.findViewById(R.id.epin_area)).setVisibility(View.VISIBLE);
			epinEdit = (EditText)rootView.findViewById(R.id.epin);
			newEpinEdit = (EditText)rootView.findViewById(R.id.newepin);
			reEpinEdit = (EditText)rootView.findViewById(R.id.re_newepin);
			verifyLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			authLayout.reset();
			authLayout.setVisibility(View.VISIBLE);
		}
		verifyNoEdit = (EditText)rootView.findViewById(R.id.edt_verify_no);
		((Button)rootView.findViewById(R.id.btn_request_verifyno)).setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		MemberInfoTask task = new MemberInfoTask(new AccountInfoCallback(this, gubun));
		task.execute(null, null, null);
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		System.out.println("resume page gubun : " + gubun);
		// E.g. pendingGubun 2 on a gubun 2 page fills the MOTC number; before any request, -1
		// never matches.
		if (pendingGubun == gubun)
			authLayout.setMotcNumber(GlobalUtil.getIncomingCallTail(this));
	}
}
