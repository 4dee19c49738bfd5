/*
 * Shows the find-password form and passes its fields to FindPasswordClickListener. The gubun
 * argument picks the variant: a value of 2 swaps the title image, and FindPasswordTask also sends
 * the value with the request. FindPasswordTask fills resultCode and resultMessage, and the result
 * dialog reads them.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

public final class FindPasswordFragment extends Fragment {
    View rootView;
    String baseUrl;
    EditText idEdit;
    EditText nameEdit;
    EditText hpEdit;
    String gubun = "";
    String resultCode = "";
    String resultMessage = "";
    View.OnClickListener submitListener = new FindPasswordClickListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.find_password, container, false);

        this.baseUrl = "http://service.example";
        // The fragment must be created with arguments holding gubun; without them this line or the
        // equals check below throws.
        this.gubun = this.getArguments().getString("gubun");
        this.idEdit = (EditText)this.rootView.findViewById(R.id.userid);
        this.nameEdit = (EditText)this.rootView.findViewById(R.id.name);
        this.hpEdit = (EditText)this.rootView.findViewById(R.id.hp);
        if (this.gubun.equals("2")) {
            ((ImageView) this.rootView.findViewById(R.id.iv_find_title))
                    .setImageDrawable(this.getResources().getDrawable(R.drawable.txt_epin_title));
        }
        this.rootView.findViewById(R.id.btn_ok).setOnClickListener(this.submitListener);
        return this.rootView;
    }
}
