/*
 * Activity whose only job is to host a date picker. It reads an optional starting date from the
 * intent, shows the picker right away, and hands date picks and dismissal to separate listener
 * objects that receive this activity.
 */
package co.fentelin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DateWidget extends Activity {
	int year;
	int month;
	int day;
	String label = "";
	
	String dateText = "";
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    
    DialogInterface.OnDismissListener dismissListener = new DateDismissListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	// Without a year extra, year, month and day all stay 0.
    	if(getIntent().hasExtra("year")) {
    		Bundle bundle = getIntent().getExtras();
    		
    		// month is passed unchanged to DatePickerDialog, which counts months from 0.
    		year = bundle.getInt("year");
    		month = bundle.getInt("month");
    		day = bundle.getInt("day");
    	}
    	
    	showDialog(1);
	}
	
	protected Dialog onCreateDialog(int id) {
	    DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
	    dateDialog.setOnDismissListener(dismissListener);
	    
	    return dateDialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	    ((DatePickerDialog) dialog).updateDate(year, month, day);
	} // end onPrepareDialog()
	
}
