/*
 * Address search screen. The user types a word, a background task fetches pages of results into a
 * list, scrolling loads further pages, and tapping an entry opens a popup for entering the
 * detailed address. Listeners and the search task each receive this activity and read or write its
 * package-private fields: the list, the page, the loading flags and the positions. Those fields
 * are therefore the shared state between them.
 */
package co.fentelin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class AddressMain extends Activity {
	EditText searchEdit;
	InputMethodManager inputMethodManager;
	ArrayList<AddressFields> addressList;
	AddressFields addressFields;
	
	ListView listView;
	View footerView;
	AddressListAdapter adapter;
	ProgressDialog progressDialog;
	
	LinearLayout detailAddressLayout;
	EditText detailAddressEdit;
	
	/**
	 * Paging state shared with the search task and the scroll listener. Page numbering starts at
	 * 1.
	 */
	boolean isLastPage = false;
	int page = 1;
	boolean isLoading = false;
	int detailPosition = 0;
	/**
	 * Index into addressList of the tapped entry, where -1 means none. showDetailPopup reads
	 * addressList at this index, so it must be valid before that call.
	 */
	int selectedPosition = -1;
	int firstVisibleItem;
	int visibleItemCount;
	String errorCode = "";
	String errorMessage = "";
	Integer totalCount = 0;
	
	String searchWord = "";
	String compWord = "";
	int start_num;
	int max_num;
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Back is always consumed here. On key down it first hides an open detail popup; if no
    	// popup is showing, it finishes the activity. The key-up event returns true as well.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    		if(event.getAction() == KeyEvent.ACTION_DOWN){
    			if(detailAddressLayout != null) {
    				if(detailAddressLayout.getVisibility() == View.VISIBLE) {
    					detailAddressLayout.setVisibility(View.GONE);
    					return true;
    				}
    			}
    			
    			finish();
    		}
    		
    		return true;
    	}
    	
    	return super.dispatchKeyEvent(event);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_main);		
		
		addressList = new ArrayList<AddressFields>();
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		searchEdit = (EditText)findViewById(R.id.edt_searchword);	
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
        adapter = new AddressListAdapter(this, this, addressList);
		
		listView = (ListView)findViewById(R.id.list);	
		LayoutInflater infalInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer view is attached before the adapter is set on the list.
		footerView = infalInflater.inflate(R.layout.list_footer, null);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		
		listView.setOnScrollListener(new AddressScrollListener(this));
        
		findViewById(R.id.btn_search).setOnClickListener(clickListener);
	}
	
    @Override
    public Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	
    	switch(id) {
	    	case 0:
	    		// Id 0 is the only dialog this screen builds. Any other id returns null.
	    		progressDialog = new ProgressDialog(this);
	    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    		progressDialog.setMessage("로딩중입니다...");
	    		progressDialog.setCancelable(true);
	            dialog = progressDialog;
	    		break;
    	}
    	
        return dialog;
    }
    
	View.OnClickListener clickListener = new AddressSearchListener(this);
	
	// 선택한 주소의 상세주소 입력 팝업을 보여준다
	void showDetailPopup() {
		// The popup is inflated and added over the content only on the first call. Later calls
		// reuse the same views and only refill them.
		if(detailAddressLayout == null) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			addContentView((LinearLayout)inflater.inflate(R.layout.address_detail_popup, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			detailAddressLayout = (LinearLayout)findViewById(R.id.lnr_detailarea);
			findViewById(R.id.btn_pop_close).setOnClickListener(clickListener);
			findViewById(R.id.btn_pop_ok).setOnClickListener(clickListener);
			detailAddressEdit = (EditText)findViewById(R.id.edt_detail_address);
		}
		
		((TextView)findViewById(R.id.detail_road_addr1)).setText(addressList.get(selectedPosition).roadAddrPart1);
		((TextView)findViewById(R.id.detail_road_addr2)).setText(addressList.get(selectedPosition).roadAddrPart2);
		// Clears text left over from a previous selection before the popup is shown.
		detailAddressEdit.setText("");
		detailAddressEdit.requestFocus();
		detailAddressEdit.setOnEditorActionListener(new AddressEditorActionListener(this));
		detailAddressLayout.setVisibility(View.VISIBLE);
		// The keyboard request is delayed briefly so that the field is visible and focused first.
		detailAddressEdit.postDelayed(new ShowKeyboardRunnable(this), 50);
	}
	
	void startSearch(int page) {
		// A new task object is created for each search because an AsyncTask instance can be
		// executed only once.
		new AddressSearchTask(this, page).execute(new Void[] {null, null, null});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The same delayed keyboard request as in the popup, so the search field offers the soft
		// keyboard whenever the screen resumes.
		searchEdit.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				
				mgr.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 50);
	}
	
}
