/*
 * Scans a QR code as soon as the screen opens, allowing only the QR format and the custom capture
 * activity. A result with content opens the payment view with that content, while an empty or
 * missing result shows a dialog with a close button.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Buyer's side of the QR payment: scans the seller's code and opens the payment screen with it.
 */
public class QRCode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentIntegrator integrator = new IntentIntegrator(this);
		integrator.setCaptureActivity(QRCodeCaptureActivity.class);
		integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
		integrator.setOrientationLocked(false);
		// The scan starts from onCreate, and its outcome arrives through onActivityResult.
		integrator.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		// A null result means the activity result did not come from the scanner, so it goes to the
		// superclass.
		if (result == null) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (result.getContents() == null || result.getContents().equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("QR코드를 읽지 못했습니다.");
			builder.setNegativeButton("닫기", new QRCodeDismissListener(this));
			builder.show();
		} else {
			Intent intent = new Intent(this, QRCodePaymentView.class);
			intent.putExtra("code", result.getContents());
			startActivity(intent);
			// Finishing here removes the scanner screen, so Back from the payment view does not
			// return to it.
			finish();
		}
	}
}
