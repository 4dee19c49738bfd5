/*
 * Membership sign-up screen. onCreateView binds the form, prefills name, birth date, gender and
 * mobile number from the fragment arguments, starts the center and nation list loads, and applies
 * any stored referrer. The filters, listeners and AsyncTasks each hold a reference to this
 * fragment and read or write its fields directly. That makes parentNo, sponsorNo and the EditTexts
 * shared state. Fields are validated one by one on the server, and the join request needs a chosen
 * sponsor. While resumed, the fragment is the activity's back-press handler, and back shows a
 * cancel-join confirmation.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;

public final class MemberJoinFragment
		extends Fragment
		implements Refreshable
{
	ArrayAdapter<String> centerAdapter;
	Spinner centerSpinner;
	EditText nameField;
	EditText birthDateField;
	EditText verifyNoField;
	EditText userIdField;
	EditText userIdConfirmField;
	ArrayList<CenterItem> centerList;
	View rootView;
	EditText bitcoinAddressField;
	EditText parentIdField;
	EditText parentNameField;
	EditText sponsorIdField;
	EditText sponsorNameField;
	EditText passwordField;
	EditText passwordConfirmField;
	EditText pinField;
	RadioGroup slineGroup;
	RadioButton slineRadio1;
	RadioButton slineRadio2;
	RadioGroup maleGroup;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	EditText phonePart1;
	EditText phonePart2;
	EditText phonePart3;
	/**
	 * The helper tasks reuse this field for the intents they start, e.g. LoginTask.
	 */
	Intent intent;
	Main mainActivity;
	String baseUrl;
	EditText walletInField;
	EditText walletOutField;
	Spinner nationSpinner;
	ArrayAdapter<String> nationAdapter;
	/**
	 * buildMobileNo indexes this list by nationSpinner's selected position, so its order must
	 * match the spinner's adapter.
	 */
	ArrayList<NationItem> nationList;
	/**
	 * parentNo and sponsorNo hold the member numbers of the chosen parent and sponsor, set by
	 * onActivityResult or ReferrerInfoTask. They start as "", and requestJoin will not proceed
	 * while sponsorNo is still "".
	 */
	String parentNo = "";
	String sponsorNo = "";
	WebView agreementView;
	EditText pinConfirmField;
	
	/**
	 * Each listener and filter is created once per fragment and keeps a back-reference to it.
	 */
	protected TextWatcher phoneWatcher = new HpTextWatcher(this);
	protected android.text.InputFilter letterOnlyFilter = new LetterOnlyFilter(this);
	protected InputFilter alphanumericFilter = new AlphanumericFilter(this);
	public InputFilter alphanumericKoreanFilter = new AlphanumericKoreanFilter(this);
	public InputFilter koreanFilter = new KoreanFilter(this);
	View.OnFocusChangeListener focusListener = new FocusValidationListener(this);
	/**
	 * requestJoin casts this field to JoinButtonListener, so it must stay of that type or the cast
	 * throws.
	 */
	View.OnClickListener clickListener = new JoinButtonListener(this);
	
	// Builds the full mobile number as "nation-part1-part2-part3"
	static String buildMobileNo( MemberJoinFragment fragment)
	{
		// The nation list must already be loaded and must hold an entry at the selected position;
		// e.g. nation no "82" with parts "10", "1234" and "5678" gives "82-10-1234-5678".
		return fragment.nationList.get(fragment.nationSpinner.getSelectedItemPosition()).no + "-"
				+ fragment.phonePart1.getText().toString() + "-"
				+ fragment.phonePart2.getText().toString() + "-"
				+ fragment.phonePart3.getText().toString();
	}
	
	/**
	 * If sponsorNo is "", shows an alert whose confirm action is MissingSponsorListener and sends
	 * nothing. Otherwise it starts JoinRequestTask through a JoinConfirmListener built on the
	 * shared click listener.
	 */
	static void requestJoin( MemberJoinFragment fragment, String params)
	{
		if (fragment.sponsorNo.equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_join_validmissingsponsor);
			builder.setPositiveButton(R.string.msg_common_confirm, new MissingSponsorListener(fragment));
			builder.show();
		}
		else
		{
			(new JoinRequestTask(new JoinConfirmListener((JoinButtonListener) fragment.clickListener))).execute(new Void[]{ null, null, null });
		}
	}
	
	/**
	 * A blank value is skipped with no request; any other value goes to ValidationTask, which
	 * alerts only when the server rejects it.
	 */
	static void validateField( MemberJoinFragment fragment, String gubun, String value)
	{
		if (!value.equals(""))
		{
			(new ValidationTask(fragment, gubun, value)).execute(new Void[]{ null, null, null });
		}
	}
	
	/**
	 * A stored referrer is applied only while GlobalUtil.memberNo is "".
	 */
	final void loadReferrerInfo()
	{
		if (((GlobalUtil) mainActivity.getApplicationContext()).memberNo.equals(""))
		{
			SharedPreferences prefs = getActivity().getSharedPreferences("appConfig", Context.MODE_PRIVATE);
			String referrer = prefs.getString("referrer", "");
			if (!referrer.equals(""))
			{
				// Hides the parent and sponsor search buttons and the sline choice, so the user
				// cannot pick other values than those ReferrerInfoTask fills in.
				rootView.findViewById(R.id.btn_pmember_search).setVisibility(View.GONE);
				rootView.findViewById(R.id.btn_smember_search).setVisibility(View.GONE);
				rootView.findViewById(R.id.sline_area).setVisibility(View.GONE);
				
				(new ReferrerInfoTask(this, referrer, prefs)).execute(new Void[]{ null, null, null });
			}
		}
	}
	
	/**
	 * Explicit user-id check: an empty id focuses the field and shows an alert; otherwise the same
	 * server validation runs as on focus loss.
	 */
	static void checkUserId( MemberJoinFragment fragment)
	{
		String userId = fragment.userIdField.getText().toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
		if (userId.equals(""))
		{
			fragment.userIdField.requestFocus();
			builder.setTitle(R.string.msg_common_alert);
			builder.setMessage(R.string.msg_join_validmissingid);
			builder.setPositiveButton(R.string.msg_common_close, null);
			builder.show();
		}
		else
		{
			(new ValidationTask(fragment, "userid", userId)).execute(new Void[]{ null, null, null });
		}
	}
	
	/**
	 * Reads the stored "auto_login" flag, "" by default, and passes it with the credentials to
	 * LoginTask.
	 */
	static void login( MemberJoinFragment fragment, String userId, String password)
	{
		String autoLogin = fragment.mainActivity.getSharedPreferences("appConfig", Context.MODE_PRIVATE).getString("auto_login", "");
		(new LoginTask(fragment, userId, password, autoLogin)).execute(new Void[]{ null, null, null });
	}
	
	final void checkOrgLine(String ab)
	{
		(new OrgLineCheckTask(this, ab)).execute(new Void[]{ null, null, null });
	}
	
	/**
	 * Requests a verification number for the current user-id text.
	 */
	final void requestVerifyNo()
	{
		(new RequestVerifyNoTask(this, userIdField.getText().toString())).execute(new Void[]{ null, null, null });
	}
	
	/**
	 * Confirm leaves the screen through CancelJoinListener; close only dismisses the dialog.
	 */
	final void showCancelDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.msg_join_iscanceljoin);
		builder.setPositiveButton(R.string.msg_common_confirm, new CancelJoinListener(this));
		builder.setNegativeButton(R.string.msg_common_close, null);
		builder.show();
	}
	
	/**
	 * Refreshable hook; here it only asks whether to cancel joining.
	 */
	public final void refresh()
	{
		showCancelDialog();
	}
	
	/**
	 * The request code tells which picker returned. 2 fills the birth date from "date". 3 sets the
	 * parent and 4 the sponsor, both from "d_no", "d_uid" and "d_name_h". A non-OK result or any
	 * other code changes nothing.
	 */
	public final void onActivityResult( int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 2)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				String date = data.getStringExtra("date");
				birthDateField.setText(date);
			}
		}
		else if (requestCode == 3)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				parentNo = data.getStringExtra("d_no");
				parentIdField.setText(data.getStringExtra("d_uid"));
				parentNameField.setText(data.getStringExtra("d_name_h"));
			}
		}
		else if (requestCode == 4)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				sponsorNo = data.getStringExtra("d_no");
				sponsorIdField.setText(data.getStringExtra("d_uid"));
				sponsorNameField.setText(data.getStringExtra("d_name_h"));
			}
		}
	}
	
	@Override
	public final void onCreate( Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Drops any stored "incomingCallNum" each time the fragment is created.
		SharedPreferences prefs = getActivity().getSharedPreferences("appConfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("incomingCallNum");
		editor.commit();
	}
	
	public final View onCreateView( LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = layoutInflater.inflate(R.layout.member_join, container, false);
		// The hosting activity must be a Main, or this cast throws.
		mainActivity = (Main) getActivity();
		baseUrl = "http://server.example";
		centerSpinner = (Spinner) rootView.findViewById(R.id.center);
		nationSpinner = (Spinner) rootView.findViewById(R.id.nation);
		userIdField = (EditText) rootView.findViewById(R.id.userid);
		userIdConfirmField = (EditText) rootView.findViewById(R.id.userid_re);
		verifyNoField = (EditText) rootView.findViewById(R.id.edt_verify_no);
		
		nameField = (EditText) rootView.findViewById(R.id.name);
		// Name, birth date, gender and the phone parts are read-only here; their values come from
		// the fragment arguments below.
		nameField.setEnabled(false);
		birthDateField = (EditText) rootView.findViewById(R.id.birthdate);
		birthDateField.setEnabled(false);
		passwordField = (EditText) rootView.findViewById(R.id.passwd);
		passwordConfirmField = (EditText) rootView.findViewById(R.id.passwd_re);
		pinField = (EditText) rootView.findViewById(R.id.epin);
		pinConfirmField = (EditText) rootView.findViewById(R.id.epin_re);
		phonePart1 = (EditText) rootView.findViewById(R.id.hp1);
		phonePart2 = (EditText) rootView.findViewById(R.id.hp2);
		phonePart3 = (EditText) rootView.findViewById(R.id.hp3);
		// Only the middle phone part gets the phone watcher.
		phonePart2.addTextChangedListener(phoneWatcher);
		parentIdField = (EditText) rootView.findViewById(R.id.pid);
		parentNameField = (EditText) rootView.findViewById(R.id.pname);
		sponsorIdField = (EditText) rootView.findViewById(R.id.sid);
		sponsorNameField = (EditText) rootView.findViewById(R.id.sname);
		slineGroup = (RadioGroup) rootView.findViewById(R.id.slineGroup);
		slineRadio1 = (RadioButton) rootView.findViewById(R.id.sline_1);
		slineRadio2 = (RadioButton) rootView.findViewById(R.id.sline_2);
		maleGroup = (RadioGroup) rootView.findViewById(R.id.maleGroup);
		maleRadio = (RadioButton) rootView.findViewById(R.id.male_1);
		femaleRadio = (RadioButton) rootView.findViewById(R.id.male_2);
		maleGroup.setEnabled(false);
		maleRadio.setEnabled(false);
		femaleRadio.setEnabled(false);
		slineRadio1.setOnClickListener(clickListener);
		slineRadio2.setOnClickListener(clickListener);
		bitcoinAddressField = (EditText) rootView.findViewById(R.id.bitcoin_address);
		walletInField = (EditText) rootView.findViewById(R.id.was_address_in);
		walletOutField = (EditText) rootView.findViewById(R.id.was_address_out);
		rootView.findViewById(R.id.btn_pmember_search)
				.setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_smember_search)
				.setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_join)
				.setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_cancel)
				.setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_agreement)
				.setOnClickListener(clickListener);
		// Only the user-id field gets the focus listener here, so only losing focus on it triggers
		// its server validation.
		userIdField.setOnFocusChangeListener(focusListener);
		phonePart1.setEnabled(false);
		phonePart2.setEnabled(false);
		phonePart3.setEnabled(false);
		((Button) rootView.findViewById(R.id.btn_request_verifyno)).setOnClickListener(clickListener);
		(new CenterListTask(this)).execute(new Void[]{ null, null, null });
		(new NationListTask(this)).execute(new Void[]{ null, null, null });
		// The arguments must exist and contain "gender", or this throws. "1" checks the male
		// button and any other value checks the female one.
		Bundle bundle = getArguments();
		nameField.setText(bundle.getString("name"));
		birthDateField.setText(bundle.getString("birthdate"));
		if (bundle.getString("gender").equals("1"))
		{
			maleRadio.setChecked(true);
		}
		else
		{
			femaleRadio.setChecked(true);
		}
		String mobileNo = bundle.getString("mobileno");
		System.out.println(("mobileno: ")+mobileNo);
		// The formatted number is split on "-" and needs at least three parts; e.g. a result
		// "a-b-c" puts a, b and c into the three fields in order.
		if ((mobileNo != null) && (!mobileNo.isEmpty()))
		{
			mobileNo = GlobalUtil.formatPhoneNumber(mobileNo);
			System.out.println(mobileNo);
			String[] mobileNoKeys = mobileNo.split("-");
			phonePart1.setText(mobileNoKeys[0]);
			phonePart2.setText(mobileNoKeys[1]);
			phonePart3.setText(mobileNoKeys[2]);
		}
		// Runs after every field is bound, because ReferrerInfoTask later writes into the parent,
		// sponsor and sline views.
		loadReferrerInfo();
		agreementView = (WebView) rootView.findViewById(R.id.wv_agreement);
		agreementView.loadUrl("http://server.example/android/agreement.asp");
		
		// Lets the agreement WebView keep its own touch gestures inside the form.
		agreementView.setOnTouchListener(new WebViewTouchListener(this));
		
		return rootView;
	}
	
	public final void onPause()
	{
		super.onPause();
		
		// Registered in onResume and cleared here, so back presses reach this fragment only while
		// it is in the foreground.
		mainActivity.setBackPressHandler(null);
	}
	
	public final void onResume()
	{
		super.onResume();
		
		mainActivity.setBackPressHandler(this);
	}
}
