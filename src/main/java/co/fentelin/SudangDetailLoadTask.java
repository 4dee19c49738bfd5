/*
 * Posts the fragment's start and end dates to the server in the background, then parses the JSON
 * reply on the UI thread into rows appended to fragment.items. On success it sets a new adapter on
 * the list view, shows either the list or the no-data view, and restores the saved scroll
 * position. A rescode other than "0000" opens an error dialog whose button pops the fragment off
 * the back stack. Rows are appended rather than replaced, so the fragment gives the task a fresh
 * list before execute, as loadDetailList does.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 수당 상세 리스트 로딩 Task
 */
final class SudangDetailLoadTask extends AsyncTask {

	final SudangDetailFragment fragment;
	
	SudangDetailLoadTask(SudangDetailFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 수당 상세 리스트를 서버로부터 
	 * 읽어들이는 백그라운드 처리부분 
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		// The date strings go into the body exactly as held in the fragment, with list_gubun fixed
		// at 0.
		String params = "sdate=" + fragment.startDate + "&edate=" + fragment.endDate + "&list_gubun=0";
		fragment.getActivity().getApplicationContext();
		return GlobalUtil.httpPost("http://bonus-server.example/android/getSudangDetailList.asp", params);
	}

	/*
	 * 서버에서 전송된 JSON Data를 파싱하여 
	 * 수당 상세 리스트를 표시한다. 
	 */
	@Override
	protected void onPostExecute(Object object) {
		String response = (String) object;
		// An empty reply does nothing: there is no dialog, and the views stay as they were.
		boolean isEmpty = response.equals("");
		if (!isEmpty) {
			try {
				
				// JSON 파싱부분 
				JSONArray data = null;
				String rescode = "";
				String resmsg = "";
				data = new JSONArray(response);
				JSONArray resultset = data.getJSONObject(0).getJSONArray("resultset");
				JSONObject status = resultset.getJSONObject(0);
				rescode = status.getString("rescode");
				resmsg = status.getString("resmsg");	
				if (rescode.equals("0000")) {								// 데이터 읽기 성공한 경우 	
					JSONArray datalist = resultset.getJSONObject(1).getJSONArray("datalist");
					int len = datalist.length();
					// Each row is appended as it is read. If a later row lacks a key, getString
					// throws, and the earlier rows remain in the list with no adapter or listView
					// set.
					for(int i = 0; i < len; i++) {
						JSONObject result = datalist.getJSONObject(i);
						fragment.items.add(new SudangDetailItem(fragment, 							// 수당 상세 리스트 아이템
								result.getString("ms_paydate"), result.getString("ms_bs1"), result.getString("ms_bs2"), 
								result.getString("ms_bs3"), 
								result.getString("ms_bs4"),  
								result.getString("ms_bs5"),  
								result.getString("ms_bs6"), result.getString("ms_bs7"), result.getString("ms_hap")));
					}

					// A new adapter is built on every success and stored on the fragment. It wraps
					// the same list object, so the rows just appended are shown.
					SudangDetailAdapter adapter = fragment.adapter = new SudangDetailAdapter(fragment, fragment.getActivity().getApplicationContext(), fragment.items);
					fragment.listView = (ListView) fragment.rootView.findViewById(R.id.list);
					fragment.listView.setAdapter(adapter);
					// A zero-length datalist shows the no-data view.
					if (len == 0) {
						fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
						fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
					} else {
						fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
						fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);						
					}
					// Scrolls to the first visible row that onPause recorded, or to row 0 before
					// any pause.
					fragment.listView.setSelection(fragment.savedPosition); 	// 마지막 스크롤된 아이템 위치로 지정 
				} else { 	// 데이터 이상시 처리부분 
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());  
					builder.setTitle("데이터오류");
					builder.setMessage(resmsg);
					builder.setPositiveButton("닫기", new SudangDialogClickListener(this));
					builder.show();
				}
			} catch (Exception e) { 
				// A parse failure is only printed, and the screen keeps its previous state.
				e.printStackTrace();
			}
		}
	}

}
