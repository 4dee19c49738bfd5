/*
 * Shows one stored item's contract date, deposit and extension figures, and lets the user pick a
 * month count and save it. onCreateView reads these values from the fragment arguments and starts
 * StorageMonthLoadTask, which fills monthSpinner and months later on the UI thread. The OK button
 * goes to ExtendButtonClickListener, which asks for confirmation and then calls startExtendTask.
 * ApnExtendTask reads swKey and the spinner selection from this fragment and writes resCode and
 * resMsg back into it.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ApnExtendFragment extends Fragment {
    String baseUrl;
    String ctrtDt;
    double depositApn;
    String resCode;
    String resMsg;
    View rootView;
    View.OnClickListener saveListener = new ExtendButtonClickListener(this);
    Spinner monthSpinner;
    ArrayAdapter<String> monthAdapter;
    ArrayList<StorageMonthItem> months;

    String extdMm;
    String extdVal;


    int swKey;

    public ApnExtendFragment() {
        this.resCode = "";
        this.resMsg = "";
        this.swKey = 0;
        this.ctrtDt = "";
        this.depositApn = 0.0d;
        this.extdMm = "";
        this.extdVal = "";
    }

    static void startExtendTask(ApnExtendFragment fragment) {
        // The three null Void arguments are ignored by ApnExtendTask.doInBackground, which sends
        // the params built in its onPreExecute.
        new ApnExtendTask(fragment).execute(new Void[]{null, null, null});
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        this.rootView = inflater.inflate(R.layout.storage_apn_extend, viewGroup, false);
        Bundle args = getArguments();

        // The keys match those written by ApnItemClickListener; onCreateView needs arguments to be
        // set, because getArguments() returns null otherwise and the first getInt call would
        // throw.
        this.swKey = args.getInt("sw_key");
        this.ctrtDt = args.getString("ctrtDt");
        this.depositApn = args.getDouble("depositApn");
        // If the key is absent, getString gives null and the label reads "null" plus the suffix;
        // "12" becomes "12개월".
        this.extdMm = args.getString("extdMm") + "개월";
        this.extdVal = args.getString("extdVal");

        this.baseUrl = "https://app-server.example";

        monthSpinner = (Spinner) rootView.findViewById(R.id.storage_expr_dt_cnt);
        // The month list arrives asynchronously, so months stays null and the spinner stays empty
        // until the task's onPostExecute runs.
        new StorageMonthLoadTask(this).execute(new Void[]{null, null, null});

        ((TextView) this.rootView.findViewById(R.id.tv_storage_ctrt_dt)).setText(this.ctrtDt);
        // The pattern groups thousands and always shows eight decimals, so 1234.5 is displayed as
        // "1,234.50000000".
        DecimalFormat df = new DecimalFormat("#,##0.00000000");
        ((TextView) this.rootView.findViewById(R.id.tv_storage_deposit_apn)).setText(df.format(this.depositApn));
        ((TextView) this.rootView.findViewById(R.id.tv_storage_expr_mm)).setText(this.extdMm);
        ((TextView) this.rootView.findViewById(R.id.tv_storage_expr_val)).setText(this.extdVal);

        this.rootView.findViewById(R.id.btn_ok).setOnClickListener(this.saveListener);

        return this.rootView;
    }
}
