/*
 * Posts a QR payment request for the view's storeNo and codeAmount on a background thread, keeping
 * dialog 1 shown during the call. A non-empty reply is read as a JSON array whose first object
 * holds rescode and resmsg, and resmsg appears in a dialog built on the confirm listener's
 * builder. An empty reply or a parse error ends in an error toast.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class PaymentRequestTask extends AsyncTask<Void, Void, String> {
	final PaymentConfirmListener confirm;



	PaymentRequestTask(PaymentConfirmListener confirm) {
		this.confirm = confirm;
	}

	@Override
    protected final String doInBackground(Void[] unused) {
		StringBuilder params = new StringBuilder();

		String baseUrl = "";

		//URL 설정
		confirm.view.getApplicationContext();

		baseUrl = "http://service.example/android/qrcodepay_process.asp";
		
		// Builds a form body, e.g. storeNo 1234 and codeAmount 5000 give
		// "merchant_dno=1234&amount=5000".
		params.append("merchant_dno=").append(confirm.view.storeNo);
		params.append("&amount=").append(confirm.view.codeAmount);

		confirm.view.getApplicationContext();
		return GlobalUtil.httpPost(baseUrl, params.toString());
	}

	@Override
    protected final void onPostExecute(String result) {
        // 결과 가 있으면 결과 데이터 화면에 표시
		if (!result.equals("")) {
			confirm.view.dismissDialog(1);
			// 화면 표시
			try {
				JSONArray jsonArray = new JSONArray(result);
				JSONObject jsonOb = jsonArray.getJSONObject(0);

                String resCode = jsonOb.getString("rescode");
                String resmsg = jsonOb.getString("resmsg");
				// Only the "0000" branch attaches PaymentResultCloseListener, so closing that
				// dialog also finishes the payment view; any other code only closes the dialog.
				if (resCode.equals("0000")) {
					confirm.builder.setTitle(R.string.app_name);
					confirm.builder.setMessage(resmsg);
					// Clears any positive button left from the earlier confirm prompt, because the
					// same builder is reused here.
					confirm.builder.setPositiveButton(null, null);
					confirm.builder.setNegativeButton("닫기", new PaymentResultCloseListener(this));
					confirm.builder.show();
				} else {
					confirm.builder.setTitle(R.string.app_name);
					confirm.builder.setMessage(resmsg);
					confirm.builder.setPositiveButton(null, null);
					confirm.builder.setNegativeButton("닫기", null);
					confirm.builder.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(confirm.view, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			confirm.view.dismissDialog(1);
			Toast.makeText(confirm.view, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
    protected final void onPreExecute() {
		super.onPreExecute();
		confirm.view.showDialog(1);
	}
}
