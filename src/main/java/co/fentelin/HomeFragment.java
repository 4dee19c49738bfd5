/*
 * The home screen fragment. On creation it inflates the layout, looks up five balance text views,
 * routes all six menu buttons through one shared click listener and shows the member name held by
 * the application object. Each time it resumes, a logged-in user gets a HomeBalanceLoadTask
 * started with this fragment. Otherwise every balance view is reset to zero.
 */
package co.fentelin;

import android.content.Intent;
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

public class HomeFragment extends Fragment
{
  TextView balanceView;
  /**
   * One listener instance serves all six buttons; it tells them apart by view id.
   */
  View.OnClickListener clickListener = new HomeClickListener(this);
  final String currencySymbol = Currency.getInstance(Locale.KOREA).getSymbol();
  TextView freeApnBalanceView;
  TextView freeApnWithdrawView;
  TextView freeApnWithdrawableView;
  TextView storageApnBalanceView;
  Intent intent;
  DecimalFormat balanceFormat;
  Main main;
  /**
   * Uses the device's default locale, unlike the fixed pattern in balanceFormat.
   */
  NumberFormat numberFormat = NumberFormat.getNumberInstance();
  /**
   * Group separators and exactly eight decimals; for example, 1234.5 formats as 1,234.50000000.
   */
  String balancePattern = "#,##0.00000000";
  int lastPosition = 0;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.home, container, false);
    // Cached because HomeClickListener reaches the activity through this field to switch
    // fragments.
    main = ((Main)getActivity());
    balanceFormat = new DecimalFormat(balancePattern);
    balanceView = (TextView)rootView.findViewById(R.id.tv_total_balance);
    freeApnBalanceView = (TextView)rootView.findViewById(R.id.tv_free_apn_balance);
    freeApnWithdrawView = (TextView)rootView.findViewById(R.id.tv_free_apn_withdraw);
    freeApnWithdrawableView = (TextView)rootView.findViewById(R.id.tv_free_apn_withdrable);
    storageApnBalanceView = (TextView)rootView.findViewById(R.id.tv_storage_apn_balance);
    rootView.findViewById(R.id.btn_home_01).setOnClickListener(clickListener);
    rootView.findViewById(R.id.btn_home_02).setOnClickListener(clickListener);
    rootView.findViewById(R.id.btn_home_03).setOnClickListener(clickListener);
    rootView.findViewById(R.id.btn_home_04).setOnClickListener(clickListener);
    rootView.findViewById(R.id.btn_home_05).setOnClickListener(clickListener);
    rootView.findViewById(R.id.btn_home_06).setOnClickListener(clickListener);
    TextView memberNameView = (TextView)rootView.findViewById(R.id.tv_username);
    // Assumes the application class is GlobalUtil; any other application class would fail this
    // cast.
    memberNameView.setText(((GlobalUtil)getActivity().getApplicationContext()).memberName);
    return rootView;
  }

  public void onResume()
  {
    super.onResume();
    // This runs after onCreateView, so all five views referenced below are already bound.
    if (((GlobalUtil)getActivity().getApplicationContext()).isLoggedIn())
    {
      // The three nulls only fill the task's Void varargs parameter.
      new HomeBalanceLoadTask(this).execute(new Void[] { null, null, null });
      return;
    }
    else
    {
      // The zero values match the eight-decimal form of balancePattern, so a logged-out screen
      // keeps its layout.
      balanceView.setText("0.00000000");
      freeApnBalanceView.setText("0.00000000");
      freeApnWithdrawView.setText("0.00000000");
      freeApnWithdrawableView.setText("0.00000000");
      storageApnBalanceView.setText("0.00000000");
      return;
    }
  }
}
