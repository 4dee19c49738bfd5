/*
 * Lets the user search members in a list that loads page by page. The search type, scope and
 * optional target id come from the launching intent. The list, adapter and helper listeners all
 * receive this activity, and package-visible fields hold the paging, loading and selection state.
 * A search runs through loadMembers, which starts a MemberSearchTask.
 */
package co.fentelin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class MemberSearch extends Activity{
	
	/**
	 * Created in onCreate and handed to the adapter as the list it shows.
	 */
	ArrayList<MemberItem> members;
	int firstVisibleItem, visibleItemCount;
	boolean loading=true;
	/**
	 * Paging starts at 1.
	 */
	int pageIndex=1;
	boolean loaded=false;
	
	/**
	 * targetId stays empty when the intent has no target_id extra.
	 */
	String searchType, targetId="";
	Intent intent;
	EditText searchEdit;
	
	ListView memberList;
	View footerView;
	MemberSearchAdapter memberAdapter;
	
	InputMethodManager inputMethodManager;
	ProgressDialog loadDialog;
	
	int loadedCount=0,selectedPosition=-1;
	
	String searchScope;

	// 회원 검색 요청 실행
	static void loadMembers(MemberSearch search) {
		new MemberSearchTask(search).execute(null, null, null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_search);
		
		intent=getIntent();
		searchType=intent.getStringExtra("stype");
		searchScope=intent.getStringExtra("scope");
		if(intent.hasExtra("target_id"))	targetId=intent.getStringExtra("target_id");
		members=new ArrayList<>();
		
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		searchEdit=(EditText)findViewById(R.id.edt_searchword);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		findViewById(R.id.btn_search).setOnClickListener(searchClickListener);

		memberAdapter=new MemberSearchAdapter(this, this, members);
		memberList=(ListView)findViewById(R.id.list);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		footerView = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null);
		memberList.addFooterView(footerView);	
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new MemberSearchItemClickListener(this));
		memberList.setOnScrollListener(new MemberSearchScrollListener(this));
		findViewById(R.id.btn_search).setOnClickListener(searchClickListener);
	}
	
	 /**
	  * A field initializer runs before onCreate, so this listener already exists when onCreate
	  * attaches it to the search button.
	  */
	 View.OnClickListener searchClickListener=new SearchButtonClickListener(this);

	 @Override
	 protected void onResume() {
		 super.onResume();
		 // The runnable is posted on the edit field with a 50 ms delay, so it runs after the view
		 // is laid out.
		 searchEdit.postDelayed(new SearchKeyboardRunnable(this), 50L);
	 }
		
	@Override
	public Dialog onCreateDialog(int id){
	    switch(id){
	        case 0:
	            loadDialog= new ProgressDialog(this);
	            loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            loadDialog.setMessage("로딩중입니다...");
	            loadDialog.setCancelable(true);
	            return loadDialog;
	        default:
	            return null;
	    }
	 }
}
