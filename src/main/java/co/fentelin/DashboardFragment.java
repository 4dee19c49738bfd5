/*
 * Shows the user's name and five balance figures. onCreateView inflates the layout, caches the
 * balance TextViews and builds decimalFormat; onResume then either starts a
 * DashboardBalanceLoadTask, which writes formatted server values into those views, or, for a
 * guest, shows Guest and zero balances. Both buttons share one DashboardClickListener.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class DashboardFragment extends Fragment {
	TextView totalBalanceView;
	TextView freeApnBalanceView;
	TextView freeApnWithdrawView;
	TextView freeApnWithdrawableView;
	TextView storageApnBalanceView;
	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	DecimalFormat decimalFormat;
	/**
	 * Eight fixed fraction digits with grouping, e.g. 1234.5 formats as 1,234.50000000.
	 */
	String decimalPattern = "#,##0.00000000";
	final String currencySymbol = Currency.getInstance(Locale.KOREA).getSymbol();
	/**
	 * 대시보드 버튼 클릭 이벤트 처리.
	 *
	 * @see DashboardClickListener
	 */
	View.OnClickListener clickListener = new DashboardClickListener(this);
	/**
	 * Kept so onResume can look up tv_username after the view is created.
	 */
	View rootView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_fragment, container, false);
		// Built here, before onResume can start DashboardBalanceLoadTask, because that task formats
		// through it.
		decimalFormat = new DecimalFormat(decimalPattern);
		totalBalanceView = (TextView)rootView.findViewById(R.id.tv_total_balance);
		freeApnBalanceView = (TextView)rootView.findViewById(R.id.tv_free_apn_balance);
		freeApnWithdrawView = (TextView)rootView.findViewById(R.id.tv_free_apn_withdraw);
		freeApnWithdrawableView = (TextView)rootView.findViewById(R.id.tv_free_apn_withdrable);
		storageApnBalanceView = (TextView)rootView.findViewById(R.id.tv_storage_apn_balance);
		rootView.findViewById(R.id.btn_main_01).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_main_02).setOnClickListener(clickListener);
		return rootView;
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Checked on every resume, so coming back to this screen reflects a login or logout and
		// reloads the balances.
		if (((GlobalUtil)super.getActivity().getApplicationContext()).isLoggedIn())
			((TextView)rootView.findViewById(R.id.tv_username))
					.setText(((GlobalUtil)super.getActivity()
							.getApplicationContext()).memberName);
		else ((TextView)rootView.findViewById(R.id.tv_username)).setText("Guest");
		if (((GlobalUtil)super.getActivity().getApplicationContext()).isLoggedIn()) {
			// A new task is built each time because an AsyncTask instance can be executed only
			// once.
			new DashboardBalanceLoadTask(this).execute(null, null, null);
		}
		else {
			// These match the pattern's output for zero, so guest values look like formatted
			// amounts.
			totalBalanceView.setText("0.00000000");
			freeApnBalanceView.setText("0.00000000");
			freeApnWithdrawView.setText("0.00000000");
			freeApnWithdrawableView.setText("0.00000000");
			storageApnBalanceView.setText("0.00000000");
		}
	}

	public static void init() {}
}
