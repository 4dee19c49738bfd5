package co.fentelin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

public class DateWidget extends Activity {
	int year;
	int month;
	int day;
	String label = "";
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int aYear, int aMonth, int aDay) {
			year = aYear;
			month = aMonth;
			day = aDay;			
			
			Intent intent = new Intent();
	        intent.putExtra("year", year);
	        intent.putExtra("month", month);
	        intent.putExtra("day", day);
	        intent.putExtra("label", label);
	        setResult(RESULT_OK, intent);
			
			finish();
		}
    };
    
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
    	@Override
		public void onDismiss(DialogInterface dialog) {
    		Intent intent = new Intent();
	        intent.putExtra("year", year);
	        intent.putExtra("month", month);
	        intent.putExtra("day", day);
	        intent.putExtra("label", label);
	        setResult(RESULT_OK, intent);
	        
	        finish();
    	}
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	if(getIntent().hasExtra("year")) {
    		Bundle bundle = getIntent().getExtras();
    		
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
