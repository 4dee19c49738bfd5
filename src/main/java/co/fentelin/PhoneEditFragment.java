/*
 * Screen for changing the member's phone number. onCreateView inflates the layout, reads gubun
 * from the arguments and wires both buttons to one shared PhoneEditClickListener. It then starts
 * MemberInfoLoadTask to prefill the phone field. The tasks and listeners read and write this
 * fragment's package-private fields directly.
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

public final class PhoneEditFragment extends Fragment
{
	final View.OnClickListener	clickListener	= new PhoneEditClickListener(this);
	int							gubun;
	String						baseUrl;
	View						rootView;
	/**
	 * Status of the last server reply, written by MemberInfoLoadTask and PhoneUpdateTask.
	 */
	String						resultCode		= "";
	String						resultMessage	= "";
	Intent						loginIntent;
	EditText					verifyNoInput;
	EditText					hpInput;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.member_phone_edit, container, false);
		
		// The arguments bundle must be non-null; a missing "gubun" key yields 0.
		this.gubun = getArguments().getInt("gubun");
		this.baseUrl = "http://service.example";

		hpInput = (EditText) this.rootView.findViewById(R.id.hp);
		verifyNoInput = (EditText) this.rootView.findViewById(R.id.edt_verify_no);

		((Button) this.rootView.findViewById(R.id.btn_request_verifyno)).setOnClickListener(this.clickListener);
		this.rootView.findViewById(R.id.btn_ok).setOnClickListener(this.clickListener);

		// Started only after hpInput is looked up, because the task's onPostExecute writes into
		// that field.
		new MemberInfoLoadTask(this).execute(null, null, null);

		return this.rootView;
	}
}
