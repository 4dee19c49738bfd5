/*
 * Asks the server for storage entries in the background. If the reply succeeds with at least one
 * entry, it shows a full-screen pop-up over Main. The pop-up text combines string resources with
 * the application's member name and the first entry's expiry field. Each of the three buttons
 * receives this task and the window, so it can dismiss the pop-up and reach Main.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoragePopupTask extends AsyncTask {
	final Main activity;
	final LayoutInflater inflater;
	
	/**
	 * Sent as the POST body; it stays as initialised unless a caller changes it before execute.
	 */
	String requestParams = "";
    String storageListUrl = "https://service.example/android/getApnStorageList.asp"; // 저장소 정보조회를 요청할 서버 URL 선언
	
	StoragePopupTask(Main activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}
	@Override
	protected Object doInBackground(Object... params) {
        GlobalUtil AC = (GlobalUtil)activity.getApplicationContext();
        String fetchedString = AC.httpPost(this.storageListUrl, this.requestParams);
        return fetchedString;
	}
	@Override
	protected void onPostExecute(Object result) {
		String fetchedString = (String)result;
		try {
			// The reply must be a single JSON object holding rescode and datalist. A parse failure
			// or a missing key is caught below, and no pop-up appears.
			JSONObject jObject = new JSONObject(fetchedString);
            String rescode = jObject.getString("rescode");
            JSONArray dataList = jObject.getJSONArray("datalist");
            
            // An empty datalist shows nothing even when the code is 0000.
            if (rescode.equals("0000") && dataList.length() > 0) {
            	View layout = inflater.inflate(R.layout.storage_alert_pop, (ViewGroup)activity.findViewById(R.id.storage_popup_layout));
            	GlobalUtil AC = (GlobalUtil)activity.getApplicationContext();

            	TextView extendMsg1 = (TextView)layout.findViewById(R.id.msg_storage_extend1);
            	String extendMsg1Text = AC.memberName + " " + activity.getResources().getString(R.string.msg_common_storage_extend1);
            	extendMsg1.setText(extendMsg1Text);

            	TextView extendMsg2 = (TextView)layout.findViewById(R.id.msg_storage_extend2);
            	// Only the first datalist entry is read, even when several are returned.
            	String extendMsg2Text = dataList.getJSONObject(0).getString("만료일") + " " + activity.getResources().getString(R.string.msg_common_storage_extend2);
            	extendMsg2.setText(extendMsg2Text);
            	// 저장소 연장 요청 메시지를 전달받은 유저명으로 알림 메시지창 변경함(자원으로 처리)
            	
            	PopupWindow pwindo;
            	// MATCH_PARENT in both directions makes the window cover the screen. It is
            	// anchored to the decor view, centred, with no offset.
            	pwindo = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	pwindo.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            	
            	
            	// 지갑 페이지로 이동하는 기능을 지닌 버튼 객체 생성
            	Button btn_open_store_wallet = (Button)layout.findViewById(R.id.btn_open_storage_wallet);
            	btn_open_store_wallet.setOnClickListener(new OpenWalletClickListener(this, pwindo));
            	
            	Button btn_today_no_notice = (Button)layout.findViewById(R.id.btn_today_not);
            	btn_today_no_notice.setOnClickListener(new TodayNotClickListener(this, pwindo));
            	
            	Button btn_close = (Button)layout.findViewById(R.id.btn_storage_pop_close);
            	btn_close.setOnClickListener(new StoragePopupCloseListener(this, pwindo));
            }
		} catch (JSONException e) { e.printStackTrace(); }
	}
}
