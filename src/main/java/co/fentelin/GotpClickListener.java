/*
 * For btn_ok, hands the key in gotpKeyInput to an authenticator app by opening an otpauth TOTP
 * URI, falling back to a store page when no app handles it, or shows an error dialog if the key is
 * empty. For btn_regist, asks the fragment's AuthManager to register, and GotpRegistCallback puts
 * the new key on screen.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * GOTP 버튼 클릭 이벤트 처리.
 *
 * @see GotpRegistFragment
 */
final class GotpClickListener implements View.OnClickListener {
	final GotpRegistFragment fragment;

	GotpClickListener(GotpRegistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: {
			String gotpKey = fragment.gotpKeyInput.getText().toString();
			if (gotpKey != null && !gotpKey.isEmpty()) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				v.getContext().getApplicationContext();
				String uri = String.format(
						"otpauth://totp/%s?secret=%s", "demowallet", gotpKey);
				intent.setData(Uri.parse(uri));
				try {
					fragment.startActivity(intent);
				}
				catch (Exception exception) {
					// Only a missing handler triggers the store fallback; other failures from
					// startActivity are dropped.
					if (exception instanceof ActivityNotFoundException) {
						intent.setData(Uri.parse("market://details?id=com.google.android.apps.authenticator2"));
						fragment.startActivity(intent);
					}
				}
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setTitle(R.string.msg_common_error);
				builder.setMessage(R.string.msg_common_gotp_app_key_notfound);
				builder.setPositiveButton(R.string.msg_common_close, null);
				builder.show();
			}
			break;
		}
		case R.id.btn_regist: {
			fragment.gotpService.register(new GotpRegistCallback(this));
			break;
		}
		default: {
			break;
		}
		}
	}
}
