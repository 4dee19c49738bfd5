package co.fentelin;

import android.os.AsyncTask;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeBalanceLoadTask extends AsyncTask {
	final HomeFragment fragment;

	HomeBalanceLoadTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params) {
		this.fragment.getActivity().getApplicationContext();
		String url = "https://server.example/android/getDashBoard.asp";
		String postData = "";
		return GlobalUtil.httpPost(url, postData);
	}

	protected void onPostExecute(Object task) {
		String result = (String) task;
		if (!result.equals("")) {
			try {
				JSONObject jSONObject = new JSONObject(result);
				JSONArray jsonArray = jSONObject.getJSONArray("datalist");
				JSONObject jsonObject = jsonArray.getJSONObject(0);

				TextView totalbalanceView = this.fragment.balanceView;
				DecimalFormat balance = this.fragment.balanceFormat;
				String balanceFormat = balance.format(jsonObject.getDouble("apn_total"));
				totalbalanceView.setText(balanceFormat);
				TextView apnFreeBalanceView = this.fragment.freeApnBalanceView;
				DecimalFormat apnFreeBalance = this.fragment.balanceFormat;
				String apnFreeBalanceFormat = apnFreeBalance
						.format(jsonObject.getDouble("apn_free_total"));
				apnFreeBalanceView.setText(apnFreeBalanceFormat);
				TextView apnWithDrawBalanceView = this.fragment.freeApnWithdrawView;
				DecimalFormat apnWithDraw = this.fragment.balanceFormat;
				String apnWithDrawBalanceFormat = apnWithDraw.format(jsonObject.getDouble("apn_free_withdraw"));
				apnWithDrawBalanceView.setText(apnWithDrawBalanceFormat);
				TextView apnWithDrableBalanceView = this.fragment.freeApnWithdrawableView;
				DecimalFormat apnWithdrable = this.fragment.balanceFormat;
				String apnWithDrableBalanceFormat = apnWithdrable
						.format(jsonObject.getDouble("apn_free_withdrawable"));
				apnWithDrableBalanceView.setText(apnWithDrableBalanceFormat);
				TextView apnKeepAPNView = this.fragment.storageApnBalanceView;
				DecimalFormat apnKeepApn = this.fragment.balanceFormat;
				String apnKeepApnFormat = apnKeepApn.format(jsonObject.getDouble("apn_keep_total"));
				apnKeepAPNView.setText(apnKeepApnFormat);
			} catch (Exception value) {
				value.printStackTrace();
			}
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
