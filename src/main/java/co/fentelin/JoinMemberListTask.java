/*
 * Loads one page of joined members in the background, then on the UI thread appends the parsed
 * rows to the fragment's shared items list. The reply is a JSON array whose first object holds a
 * resultset. Entry 0 of the resultset carries rescode, resmsg and hasNextItem, and entry 1 carries
 * the datalist. The loading flag is set before the request and cleared after a successful refresh,
 * and it gates the scroll listener.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

final class JoinMemberListTask extends AsyncTask {
	final JoinMemberListFragment fragment;
	final int page;
	
	JoinMemberListTask(JoinMemberListFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}
	@Override
	protected Object doInBackground(Object... params) {
		String url = "http://service.example/android/getJoinMemberList.asp?page=" + page; // 추천인 목록조회를 요청할 서버 URL 선언
		GlobalUtil app = (GlobalUtil)fragment.activity.getApplicationContext();
        return app.httpPost(url, "");
	}
	@Override
	protected void onPostExecute(Object result) {
		String fetchedString = (String)result;
		// An empty reply skips parsing and goes straight to the visibility update, so the no-data
		// view shows if no earlier page added rows.
		if(!fetchedString.equals("")) {
            try {
            	JSONArray jArray = new JSONArray(fetchedString); // 서버에서 전달받은 JSON 문자열을 JSONArray 형식으로 캐스팅
            	JSONObject jResult = jArray.getJSONObject(0); // JSONArray 내의 첫번째 레코드는 결과메시지 정보임(rescode, resmsg)
            	JSONArray jResultRecord = jResult.getJSONArray("resultset");
            	JSONObject status = jResultRecord.getJSONObject(0);
            	String rescode = status.getString("rescode");
            	String resmsg = status.getString("resmsg");
            	
            	// The next-page flag is read before rescode is checked; any value other than N
            	// keeps paging on.
            	if (status.getString("hasNextItem").equals("N")) {
            		fragment.lastPage = true;
            	} else {
            		fragment.lastPage = false;
            	}

                // Each datalist entry becomes one JoinMemberItem. A missing key throws into the
                // catch below, and rows already added stay in the list.
                if(rescode.equals("0000")) {
                	JSONObject data = jArray.getJSONObject(0).getJSONArray("resultset").getJSONObject(1);
                	JSONArray dataList = data.getJSONArray("datalist");
                	for(int i = 0, size = dataList.length(); i < size; i++) {
                		JSONObject itemObject = dataList.getJSONObject(i);
                		fragment.items.add(
                    			new JoinMemberItem(
                    					fragment,
                    					itemObject.getString("d_no"), // 리스트용 변수 1
                    					itemObject.getString("d_name_h"), // 리스트용 변수 2
                    					itemObject.getString("d_uid"), // 리스트용 변수 3
                    					itemObject.getString("d_date"), // 리스트용 변수 4
                    					itemObject.getString("d_jicname"),  // 리스트용 변수 5
                    					itemObject.getString("s_name_h"), // 리스트용 변수 6
                    					itemObject.getString("p_name_h") // 리스트용 변수 7
                    			)
                    	);
                	}
                } else { // 정상적으로 조회되지 못한 경우 결과메시지 팝업 표시
                	// A failure code shows the server message, and the dialog's close button pops
                	// the back stack. The return skips the refresh below.
                	AlertDialog.Builder alert_dio = new AlertDialog.Builder(fragment.getActivity());
                	alert_dio.setTitle("데이터오류");
                	alert_dio.setMessage(resmsg);
                	alert_dio.setPositiveButton("닫기", new PopBackStackListener(this));
                	alert_dio.show();
                	return; // 동작 종료
                }
            } catch (Exception e) { e.printStackTrace(); }           
        }
        /**
         *
         * 서버로부터 받아온 정보 처리 끝(파싱후 변수에 저장, 에러처리 등)
         *
         */
        if(fragment.items.size() == 0) {
        	fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
        	fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
        	fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
        	fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        
        // When there is no next page, the loading footer is removed for good.
        if (fragment.lastPage)
        	fragment.listView.removeFooterView(fragment.footerView);
		
        
        
        // New rows appear only once the adapter is notified of the appended items.
        fragment.adapter.notifyDataSetChanged();
        fragment.loading = false;
	}
	@Override
	protected void onPreExecute() {
		/**
         *
         * Async 방식으로 서버에서 정보를 받아오기 전 서버 요청 보내기 전의 준비상태
         *
         */
		super.onPreExecute();
		// Set before the request so that scroll events during the fetch cannot start another load.
		fragment.loading = true;
	}
	
}
