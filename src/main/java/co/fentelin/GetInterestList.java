/*
 * Fetches the interest list through InterestMemberTask, which reports back to onResult. On code
 * "0000", the JSON array is split into parallel code and name arrays and shown in an
 * InterestPicker for Main; any other code toasts the server message.
 */
package co.fentelin;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.fentelin.callback.ResultCallback;

/**
 * Fetches the interests through InterestMemberTask and lets the member pick one for Main.
 */
final class GetInterestList implements ResultCallback<String> {
	final Main activity;

	GetInterestList(Main activity) {
		this.activity = activity;
	}

	final void execute() {
		new InterestMemberTask(this).execute();
	}

	@Override
	public void onResult(String code, String message, String interest) {
		// Any code other than "0000", null included, shows the message and stops.
		if (!"0000".equals(code)) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// interest: [{"code":..., "name":...}, ...]
			JSONArray list = new JSONArray(interest);
			// The arrays share indexes, so values[i] is the code behind labels[i]. An item missing
			// "code" or "name" throws JSONException, and then no picker is shown.
			String[] values = new String[list.length()];
			String[] labels = new String[list.length()];
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				values[i] = item.getString("code");
				labels[i] = item.getString("name");
			}
			new InterestPicker(values, labels, activity).show(activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
