/*
 * Scanner screen that adds nothing to the library's CaptureActivity.
 */
package co.fentelin;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRCodeCaptureActivity extends CaptureActivity {
	
}
