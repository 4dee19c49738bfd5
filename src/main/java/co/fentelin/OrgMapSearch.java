/*
 * Edits the organisation chart search filters: a selected member, a start date, an end date and a
 * level. onCreate fills the fields from the launching intent and supplies default dates where they
 * are empty. onActivityResult then updates single fields from pickers: request code 1 sets the
 * start date, 2 sets the end date and 3 sets the selected member. The buttons and date fields hand
 * their clicks to separate listener classes that receive this activity.
 */
package co.fentelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class OrgMapSearch extends Activity{
	Intent intent;
	
	String dno;
	String dname;
	String sdate = "";
	String edate = "";
	String stype;
	String scope;
	String level;
	int year;
	int month;
	int day;

	TextView usernameView;
	EditText sdateInput;
	EditText edateInput;
	EditText levelInput;
	LinearLayout usernameLayout;
	
	View.OnClickListener clickListener = new OrgMapSearchClickListener(this);
	
	/**
	 * Stores the chosen member number and name, shows the name and makes the member row visible.
	 * The row is hidden until this runs.
	 */
	private void showUser(String d_no, String d_name){
		dno = d_no;
		dname = d_name;

		usernameView.setText(dname);
		usernameLayout.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Only the text field changes here. The sdate and edate fields keep their onCreate
				// values.
				sdateInput.setText(data.getStringExtra("date"));
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				edateInput.setText(data.getStringExtra("date"));
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {			
				showUser(data.getStringExtra("d_no"), data.getStringExtra("d_name_h"));
			}
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_map_search);
		
		intent = getIntent();
        
		dno = intent.getStringExtra("dno");			
		dname = intent.getStringExtra("dname");		
		sdate = intent.getStringExtra("sdate");
		edate = intent.getStringExtra("edate");
		stype = intent.getStringExtra("stype");
		scope = intent.getStringExtra("scope");
		level = intent.getStringExtra("level");

		// Empty dates default to the current month. For example, on the 7th of March, sdate
		// becomes "YYYY-03-01" and edate becomes "YYYY-03-07". Month is 1-based because
		// Calendar.MONTH counts from 0.
		if ( sdate.equals("") || edate.equals("") ){
			final Calendar c = Calendar.getInstance();
		  	year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);
			
			if ( sdate.equals("") ){
				sdate = String.valueOf(year);
				// Months and days below 10 get a leading zero so the text stays in the yyyy-MM-dd
				// form.
				if ( month<10 ){
					sdate += "-0" + String.valueOf(month) + "-01";
				}else{
					sdate += "-" + String.valueOf(month) + "-01";
				}				
			}
			if ( edate.equals("") ){
				edate = String.valueOf(year);
				if ( month<10 ){
					edate += "-0" + String.valueOf(month);
				}else{
					edate += "-" + String.valueOf(month);
				}	
				if ( day < 10 ){
					edate += "-0" + String.valueOf(day);
				}else{
					edate += "-" + String.valueOf(day);
				}				
			}

		}

		usernameLayout = (LinearLayout) findViewById(R.id.lnr_username);
		usernameView = (TextView) findViewById(R.id.username);
		levelInput = (EditText) findViewById(R.id.level);
		sdateInput = (EditText) findViewById(R.id.sdate);
		edateInput = (EditText) findViewById(R.id.edate);

		sdateInput.setText(sdate);
		edateInput.setText(edate);
		levelInput.setText(level);

		// The member row appears only when a non-empty member number arrived in the intent.
		if ( !dno.equals(null) && !dno.equals("") ){			
			showUser(dno, dname);
		}

		sdateInput.setOnClickListener(new SearchStartDateListener(this));
		edateInput.setOnClickListener(new SearchEndDateListener(this));

		findViewById(R.id.btn_usersearch).setOnClickListener(clickListener);		
		findViewById(R.id.btn_apply).setOnClickListener(clickListener);
		findViewById(R.id.btn_close).setOnClickListener(clickListener);
		findViewById(R.id.btn_userdel).setOnClickListener(clickListener);
		
	}
}
