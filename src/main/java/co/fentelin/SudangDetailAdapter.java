/*
 * Turns each SudangDetailItem of the fragment's list into a row with the pay date, four amount
 * fields and the total. Amounts are parsed as doubles and formatted with the fragment's
 * amountFormat. An amount whose text is exactly "0" hides its whole area instead.
 * SudangDetailLoadTask creates this adapter around fragment.items after each successful fetch.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 수당 상세 리스트 아답터 클래스
 */
final class SudangDetailAdapter extends BaseAdapter {

	final SudangDetailFragment fragment;
	Context context;
	ArrayList<SudangDetailItem> items;
	LayoutInflater inflater;
	int layoutResId;

	public SudangDetailAdapter(SudangDetailFragment fragment, 
			Context context, ArrayList items) {
		this.fragment = fragment;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.layoutResId = R.layout.sudang_detail_list_item;
	}

	@Override
	public int getCount() { 
		return items.size(); 
	}

	@Override
	public Object getItem(int position) { 
		// Returns the pay date string, not the item.
		return items.get(position).payDate;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled one is supplied.
		if(convertView == null)
			convertView = inflater.inflate(layoutResId, parent, false);
		// Only bs1, bs2, bs3 and bs5 are displayed; the item's other amount fields are not shown
		// here.
		String bs1 = items.get(position).bs1;
		String bs2 = items.get(position).bs2;
		String bs3 = items.get(position).bs3;
		String bs5 = items.get(position).bs5;
		((TextView) convertView.findViewById(R.id.ms_day)).setText(items.get(position).payDate);  	// 지급년월일 뷰 출력 	
		// The test is on the literal text "0", so "0.0" is still shown, as 0.00000000. With the
		// format #,##0.00000000, "1234.5" shows as 1,234.50000000. Text that is not a number makes
		// parseDouble throw NumberFormatException.
		if (!bs1.equals("0")) {
			((TextView) convertView.findViewById(R.id.ms_bs1)).setText(fragment.amountFormat.format(Double.parseDouble(bs1)));
			((LinearLayout) convertView.findViewById(R.id.ms_bs1_area)).setVisibility(View.VISIBLE);
		} else {				
			((LinearLayout) convertView.findViewById(R.id.ms_bs1_area)).setVisibility(View.GONE);
		}
		// Visibility is set in both branches because a recycled row may carry a hidden or shown
		// area from its previous position.
		if (!bs2.equals("0")) {
			((TextView) convertView.findViewById(R.id.ms_bs2)).setText(fragment.amountFormat.format(Double.parseDouble(bs2)));
			((LinearLayout) convertView.findViewById(R.id.ms_bs2_area)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) convertView.findViewById(R.id.ms_bs2_area)).setVisibility(View.GONE);
		}
		if (!bs3.equals("0")) {
			((TextView) convertView.findViewById(R.id.ms_bs3)).setText(fragment.amountFormat.format(Double.parseDouble(bs3))); 
			((LinearLayout) convertView.findViewById(R.id.ms_bs3_area)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) convertView.findViewById(R.id.ms_bs3_area)).setVisibility(View.GONE);
		}

		if (!bs5.equals("0")) {
			((TextView) convertView.findViewById(R.id.ms_bs5)).setText(fragment.amountFormat.format(Double.parseDouble(bs5)));  
			((LinearLayout) convertView.findViewById(R.id.ms_bs5_area)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) convertView.findViewById(R.id.ms_bs5_area)).setVisibility(View.GONE);
		}

		((TextView) convertView.findViewById(R.id.ms_hap)).setText(fragment.amountFormat.format(Double.parseDouble(items.get(position).hap)));   	// 합계 출력 	
		// The total is always shown, even when it is "0".
		return convertView;
	}

}
