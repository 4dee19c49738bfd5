/*
 * Fetches the member's profile off the main thread and parses the JSON reply in onPostExecute,
 * which AsyncTask runs on the main thread, passing the outcome to the callback given at
 * construction. The reply is an array whose first object holds a "resultset" array. Entry 0
 * carries rescode and resmsg, and entry 1 carries the member row. Any code other than "0000" is
 * passed on with null data.
 */
package co.fentelin.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.fentelin.model.MemberInfo;
import co.fentelin.callback.ResultCallback;

/**
 * 회원정보 요청 Task
 */
public final class MemberInfoTask extends AsyncTask<Object, Object, String>
{
	//region Fields & Constructor
	private final ResultCallback<MemberInfo> callback;

	/**
	 * The callback receives every outcome: success, an error code from the server, or the local
	 * "9999" parse failure.
	 */
	public MemberInfoTask(ResultCallback<MemberInfo> callback)
	{
		this.callback = callback;
	}
	//endregion Fields & Constructor

	//region Overrided Methods
	@Override
	protected final String doInBackground(Object... params)
	{
		// The request body is an empty string; the returned text goes unchanged to onPostExecute.
		String strData = ApiClient.request("https://members.example/android/getMemberInfo.asp", "");
		return strData;
	}

	@Override
	protected final void onPostExecute(String strData)
	{
		try
		{
			JSONArray jArray = new JSONArray(strData);
			JSONObject jObject = jArray.getJSONObject(0);

			// 결과값 구분
			JSONArray resultSets = jObject.getJSONArray("resultset");
			JSONObject resultSet = resultSets.getJSONObject(0);

			String rescode = resultSet.getString("rescode");
			String resmsg = resultSet.getString("resmsg");

			// Only "0000" counts as success; for any other code the server's own code and message
			// reach the callback with null data.
			if(!rescode.equals("0000"))
			{
				// 오류 발생..
				this.callback.onResult(rescode, resmsg, null);
			}
			else
			{
				// 회원 정보
				resultSets = jObject.getJSONArray("resultset");

				// On success the member row sits in the second resultset entry, and only the first
				// datalist element is read.
				JSONObject data = resultSets.getJSONObject(1);

				JSONArray datalist = data.getJSONArray("datalist");
				JSONObject jsonObj = datalist.getJSONObject(0);

				// Every key must be present, and d_gotp_status must convert to an int; otherwise
				// getString or getInt throws JSONException and the callback gets "9999" instead.
				MemberInfo memberInfoData = new MemberInfo(
						jsonObj.getString("d_accept"),
						jsonObj.getString("d_grp_cd"),
						jsonObj.getString("d_grp_nm"),
						jsonObj.getString("d_nation"),
						jsonObj.getString("d_uid"),
						jsonObj.getString("d_name_h"),
						jsonObj.getString("d_hp"),
						jsonObj.getString("d_email"),
						jsonObj.getString("b_owner"),
						jsonObj.getString("b_code"),
						jsonObj.getString("b_name"),
						jsonObj.getString("b_branch_name"),
						jsonObj.getString("b_idno"),
						jsonObj.getString("swift_code"),
						jsonObj.getString("d_bitcoin"),
						jsonObj.getString("d_bitcoin_com"),
						jsonObj.getString("d_account"),
						jsonObj.getString("d_vid"),
						jsonObj.getString("d_mt4_date"),
						jsonObj.getString("d_amt"),
						jsonObj.getString("d_center"),
						jsonObj.getString("d_cename"),
						jsonObj.getString("p_uid"),
						jsonObj.getString("p_name_h"),
						jsonObj.getString("s_uid"),
						jsonObj.getString("s_name_h"),

						jsonObj.getString("d_coin_address"),
						jsonObj.getString("d_coin_address_out"),

						jsonObj.getInt("d_gotp_status")
				);

				this.callback.onResult(rescode, resmsg, memberInfoData);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			// A malformed reply or a missing key always ends here, so callers see a single failure
			// code for all parse errors.
			this.callback.onResult("9999", "시스템 예외", null);
		}
	}
	//endregion Overrided Methods
}
