/*
 * Routes clicks on the member join form. For the join button it checks the inputs in a fixed order
 * and shows an alert for the first one that fails, usually moving focus to that field. Only when
 * every check passes does it ask for confirmation, whose confirm button leads through
 * JoinConfirmListener to JoinRequestTask. The other buttons call into the fragment or open the
 * member search and agreement screens.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

final class JoinButtonListener implements View.OnClickListener
{
	final MemberJoinFragment fragment;

	JoinButtonListener(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		// The phone parts are read on every click, though only the join branch uses them.
		String phone1 = this.fragment.phonePart1.getText().toString();
		String phone2 = this.fragment.phonePart2.getText().toString();
		String phone3 = this.fragment.phonePart3.getText().toString();
		// One builder serves whichever alert the branch below shows.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.mainActivity);
		switch(view.getId())
		{
		case R.id.btn_join:
			// The recommender check trims, so a field of only spaces counts as empty, unlike the
			// ID check after it.
			if(this.fragment.parentIdField.getText().toString().trim().equals(""))
			{
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissingrecommender);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(this.fragment.userIdField.getText().toString().equals(""))
			{
				this.fragment.userIdField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissingid);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(this.fragment.verifyNoField.getText().toString().equals(""))
			{
				// This alert has no title and uses a negative button whose listener only dismisses
				// it.
				builder.setMessage(R.string.msg_common_missingverifyno);
				builder.setNegativeButton(R.string.msg_common_close, new JoinDismissListener(this));
				builder.show();
			}
			else if(this.fragment.nameField.getText().toString().equals(""))
			{
				this.fragment.nameField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissingname);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(this.fragment.birthDateField.getText().toString().trim().equals(""))
			{
				this.fragment.birthDateField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissingbirthday);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(!this.fragment.maleRadio.isChecked() && !this.fragment.femaleRadio.isChecked())
			{
				// Reached when neither gender radio is checked; the request later sends "1" for
				// male and "2" otherwise.
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissinggender);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(this.fragment.passwordField.getText().toString().trim().length() < 4)
			{
				// Length is counted after trimming, so "abc" and "  abc  " both fail while "abcd"
				// passes.
				this.fragment.passwordField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validminlenpass);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(!this.fragment.passwordField.getText().toString().trim().equals(this.fragment.passwordConfirmField.getText().toString().trim()))
			{
				this.fragment.passwordField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validnotmatchpass);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(this.fragment.pinField.getText().toString().trim().length() < 6)
			{
				// The PIN needs at least six characters after trimming, and the confirm check
				// below also compares trimmed values.
				this.fragment.pinField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validminlenepin);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(!this.fragment.pinField.getText().toString().trim().equals(this.fragment.pinConfirmField.getText().toString().trim()))
			{
				this.fragment.pinField.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validnotmatchepin);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(phone1.equals(""))
			{
				this.fragment.phonePart1.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissinghp);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(phone2.length() < 3)
			{
				// The middle part may have three or four digits, e.g. "123" passes and "12" fails;
				// the last part needs at least four.
				this.fragment.phonePart2.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissinghp);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(phone3.length() < 4)
			{
				this.fragment.phonePart3.requestFocus();
				builder.setTitle(R.string.msg_common_alert);
				builder.setMessage(R.string.msg_join_validmissinghp);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else if(!((CheckBox)this.fragment.rootView.findViewById(R.id.chk_agreement)).isChecked())
			{
				builder.setTitle("회원 윤리규정 미동의");
				builder.setMessage("회원 윤리규정에 동의하셔야 회원가입이 가능합니다");
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			else
			{
				// Every check passed: the confirm button of the save confirmation starts the join
				// request, and its cancel button only closes the dialog.
				builder.setTitle(R.string.app_name);
				builder.setMessage(R.string.msg_common_issave);
				builder.setPositiveButton(R.string.msg_common_confirm, new JoinConfirmListener(this));
				builder.setNegativeButton(R.string.msg_common_cancel, new JoinCancelListener(this));
				builder.show();
			}
			break;
		case R.id.btn_cancel:
			this.fragment.showCancelDialog();
			break;
		case R.id.sline_1:
			// Line codes "1" and "2" match the values the join request sends as d_ab.
			this.fragment.checkOrgLine("1");
			break;
		case R.id.sline_2:
			this.fragment.checkOrgLine("2");
			break;
		case R.id.btn_smember_search:
			// Member search opens with stype "S" under request code 4, and the next branch uses
			// stype "P" under code 3, so the two results can be told apart by request code.
			this.fragment.intent = new Intent(this.fragment.mainActivity, MemberSearch.class);
			this.fragment.intent.putExtra("stype", "S");
			this.fragment.intent.putExtra("scope", "");
			this.fragment.startActivityForResult(this.fragment.intent, 4);
			break;
		case R.id.btn_pmember_search:
			this.fragment.intent = new Intent(this.fragment.mainActivity, MemberSearch.class);
			this.fragment.intent.putExtra("stype", "P");
			this.fragment.intent.putExtra("scope", "");
			this.fragment.startActivityForResult(this.fragment.intent, 3);
			break;
		case R.id.btn_agreement:
			this.fragment.intent = new Intent(this.fragment.mainActivity, Agreement.class);
			this.fragment.startActivity(this.fragment.intent);
			break;
		case R.id.btn_request_verifyno:
			this.fragment.requestVerifyNo();
			break;
		default:
			break;
		}

	}
}
