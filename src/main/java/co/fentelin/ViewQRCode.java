package co.fentelin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Seller's side of the QR payment: shows the code the buyer's scan turns into a payment.
 */
public class ViewQRCode extends Activity {

	String code;
	Bitmap qrBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_qrcode);

		String amount = getIntent().getStringExtra("amount");
		GlobalUtil globalUtil = (GlobalUtil) getApplicationContext();
		// QRCodePaymentView splits it on "|": store number (merchant_dno), store name, amount
		code = globalUtil.memberNo + "|" + globalUtil.memberName + "|" + amount;

		((TextView) findViewById(R.id.tv_pay_amt)).setText(QRCodePayment.formatAmount(amount));
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			qrBitmap = new BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, 400, 400, hints);
			((ImageView) findViewById(R.id.qrcode_image)).setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
