package co.fentelin;

import android.content.Context;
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
  View.OnClickListener clickListener = new HomeClickListener(this);
  final String currencySymbol = Currency.getInstance(Locale.KOREA).getSymbol();
  TextView freeApnBalanceView;
  TextView freeApnWithdrawView;
  TextView freeApnWithdrawableView;
  TextView storageApnBalanceView;
  Intent intent;
  DecimalFormat balanceFormat;
  Main main;
  NumberFormat numberFormat = NumberFormat.getNumberInstance();
  String balancePattern = "#,##0.00000000";
  int lastPosition = 0;

  public View onCreateView(LayoutInflater localLayoutInflater, ViewGroup container, Bundle savedInstanceState)
  {
    int i = R.layout.home;
    View localView1 = localLayoutInflater.inflate(i, container, false);
    main = ((Main)getActivity());
    DecimalFormat df = new DecimalFormat(balancePattern);
    balanceFormat = df;
    View localView2 = localView1.findViewById(R.id.tv_total_balance);
    TextView tv = (TextView)localView2;
    balanceView = tv;
    TextView freeApn = (TextView)localView1.findViewById(R.id.tv_free_apn_balance);
    TextView charge = (TextView)localView1.findViewById(R.id.tv_free_apn_withdraw);
    TextView withDrable = (TextView)localView1.findViewById(R.id.tv_free_apn_withdrable);
    TextView keepApn = (TextView)localView1.findViewById(R.id.tv_storage_apn_balance);
    freeApnBalanceView = freeApn;
    freeApnWithdrawView =  charge;
    freeApnWithdrawableView = withDrable;
    storageApnBalanceView = keepApn;
    View.OnClickListener localOnClickListener1 = clickListener;
    View localView3 = localView1.findViewById(R.id.btn_home_01);
    localView3.setOnClickListener(localOnClickListener1);
    View.OnClickListener localOnClickListener2 = clickListener;
    View localView4 = localView1.findViewById(R.id.btn_home_02);
    localView4.setOnClickListener(localOnClickListener2);
    View.OnClickListener localOnClickListener3 = clickListener;
    View localView5 = localView1.findViewById(R.id.btn_home_03);
    localView5.setOnClickListener(localOnClickListener3);
    View.OnClickListener localOnClickListener4 = clickListener;
    View localView6 = localView1.findViewById(R.id.btn_home_04);
    localView6.setOnClickListener(localOnClickListener4);
    View.OnClickListener localOnClickListener5 = clickListener;
    View localView7 = localView1.findViewById(R.id.btn_home_05);
    localView7.setOnClickListener(localOnClickListener5);
    View.OnClickListener localOnClickListener6 = clickListener;
    View localView8 = localView1.findViewById(R.id.btn_home_06);
    localView8.setOnClickListener(localOnClickListener6);
    TextView memberNameView = (TextView)localView1.findViewById(R.id.tv_username);
    Context localContext = getActivity().getApplicationContext();
    GlobalUtil globalUtil = (GlobalUtil)localContext;
    String memberName = globalUtil.memberName;
    memberNameView.setText(memberName);
    return localView1;
  }

  public void onResume()
  {
    super.onResume();
    Context localContext = getActivity().getApplicationContext();
    GlobalUtil globalUtil = (GlobalUtil)localContext;
    if (globalUtil.isLoggedIn())
    {
      new HomeBalanceLoadTask(this).execute(new Void[] { null, null, null });
      return;
    }
    else
    {
      balanceView.setText("0.00000000");
      freeApnBalanceView.setText("0.00000000");
      freeApnWithdrawView.setText("0.00000000");
      freeApnWithdrawableView.setText("0.00000000");
      storageApnBalanceView.setText("0.00000000");
      return;
    }
  }
}
