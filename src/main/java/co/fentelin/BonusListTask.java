package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

final class BonusListTask extends AsyncTask {
    final BonusFragment fragment;
    final int page;

    BonusListTask(BonusFragment bonusfragment, int page) {
        super();
        this.fragment = bonusfragment;
        this.page = page;
    }

    @Override
    protected final Object doInBackground(Object[] objectArray) {
        String urlRescode = "s_date=" + this.fragment.startDateView.getText() + "&e_date="
                + this.fragment.endDateView.getText() + "&s_page=" + this.page
                + "&s_pagesize=10&list_gubun=1";
        this.fragment.getActivity().getApplicationContext();
        Object rescode = GlobalUtil.httpPost("http://service.example/android/getBonusList.asp", urlRescode);
        return rescode;
    }

    @Override
    protected final void onPostExecute(Object object) {
        String val = (String)object;
        if (this.fragment.page == 1) {
            this.fragment.items.clear();
        }
        System.out.println(val);
        try {
            JSONObject json = new JSONObject(val);
            String resCode1 = json.getString("rescode");
            String resMsg1 = json.getString("resmsg");
            if (!resCode1.equals("0000")) {
                AlertDialog.Builder b = new AlertDialog.Builder(this.fragment.getActivity());
                b.setTitle("\ub370\uc774\ud130\uc624\ub958");
                b.setMessage(resMsg1);
                b.setPositiveButton("\ub2eb\uae30", new ErrorDialogListener(this));
                b.show();
            } else {
                JSONObject dataInfo = json.getJSONObject("data");
                JSONArray dataList = dataInfo.getJSONArray("datalist");
                int dataSize = dataList.length();
                if (dataSize > 0) {
                    JSONObject data = dataList.getJSONObject(0);
                    DecimalFormat df = new DecimalFormat("#,##0.00000000");
                    ((TextView)this.fragment.rootView.findViewById(R.id.tot_bs4))
                            .setText(df.format(data.getDouble("tot_bs4")));
                    ((TextView)this.fragment.rootView.findViewById(R.id.tot_hap))
                            .setText(df.format(data.getDouble("tot_hap")));
                    int i = 0;
                    while (i < dataSize) {
                        JSONObject json1 = dataList.getJSONObject(i);
                        BonusItem item = new BonusItem(this.fragment, json1.getString("ms_day")
                                , json1.getString("ms_paydate"), json1.getDouble("ms_bs4"), json1.getDouble("ms_hap"));
                        this.fragment.items.add(item);
                        ++i;
                    }
                    this.fragment.hasMore = this.fragment.items.size() >= json.getInt("totalcount");
                    this.fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    this.fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                } else {
                    this.fragment.rootView.findViewById(R.id.list).setVisibility(8);
                    this.fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                }
                if (this.fragment.hasMore) {
                    this.fragment.listView.removeFooterView(this.fragment.footerView);
                }
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.loading = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.loading = true;
    }
}
