/*
 * Fetches the accumulated list over HTTP in the background. On the UI thread it parses the JSON
 * reply into the fragment's list, then shows either the list or the no-data view. The reply must
 * be an array whose first object holds "resultset": element 0 carries rescode and resmsg, and
 * element 1 carries the "datalist" rows. A rescode other than "0000" shows an error dialog
 * instead, and its button pops the screen.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 누적내역을 읽어오는 Task 
 */
final class NujukLoadTask extends AsyncTask { 

	final NujukListFragment fragment;
	
	NujukLoadTask(NujukListFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 누적내역을 서버로부터 읽어오는 작업 부분 
	 */
	@Override
	protected Object doInBackground(Object... arg0) { 
		// Both dates are sent empty.
		String params = "sdate=&edate=";
		if (fragment.getActivity() != null) fragment.getActivity().getApplicationContext();
		return GlobalUtil.httpPost("http://bonus-server.example/android/getSudangNujukList.asp", params);
	}

	/**
	 * 서버로부터 데이타를 읽어온 후 데이타를 파싱하고 표시하는 부분 
	 */
	@Override
	protected void onPostExecute(Object object) { 
		String response = (String) object;
		// Old rows are dropped before parsing. Rows added before a parsing exception stay in the
		// list.
		fragment.items.clear();
		boolean isEmpty = response.equals("");
		if (!isEmpty) {
			try {
				JSONArray data = null; 
				String rescode = "";
				String resmsg = "";
				data = new JSONArray(response);
				JSONArray resultset = data.getJSONObject(0).getJSONArray("resultset");
				JSONObject status = resultset.getJSONObject(0);
				rescode = status.getString("rescode");
				resmsg = status.getString("resmsg");	
				// "0000" is the only code treated as success.
				if (rescode.equals("0000")) {
					JSONArray datalist = resultset.getJSONObject(1).getJSONArray("datalist");
					int len = datalist.length();
					for(int i = 0; i < len; i++) { 
						JSONObject result = datalist.getJSONObject(i);
						fragment.items.add(new NujukItem(fragment, 		// 누적내역 추가 
								result.getString("p_week"), result.getString("p_pva"), result.getString("p_pva_nujuk"),
								result.getString("p_pva_new"), result.getString("p_pvb"),
								result.getString("p_pvb_nujuk"),  result.getString("p_pvb_new")));
					}
				} else { 	// 데이터 이상시 처리부분 
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());  
					builder.setTitle("데이터오류");
					builder.setMessage(resmsg);
					builder.setPositiveButton("닫기", new NujukDialogClickListener(this));
					builder.show();
					// The early return leaves visibility and the adapter untouched; the dialog's
					// button closes the screen.
					return;
				}
			} catch (Exception e) {
				// The exception is only printed, and control falls through to the visibility step
				// with whatever rows were added.
				e.printStackTrace();
			}
		}
		// A size of zero covers an empty reply, an empty datalist or a failure before the first
		// row, and each of these shows the no-data view.
		if(fragment.items.size() == 0) {
			fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
			fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
		} else {
			fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
			fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
		}
		fragment.adapter.notifyDataSetChanged();
	}

}
