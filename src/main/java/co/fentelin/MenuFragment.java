/*
 * Builds the slide menu. It inflates the menu layout, highlights the flag of the current locale,
 * routes the menu buttons to one shared SlideMenuClickListener, and shows either the member name
 * and balances or a guest state. refresh reads the login state from the GlobalUtil application
 * object and, when logged in, starts MenuBalanceLoadTask. changeLanguage switches the resource
 * locale, re-attaches fragments so their views rebuild, stores the nation and locale in the
 * appConfig preferences and starts ChangeLangTask. refresh writes to views that onCreateView
 * finds, so onCreateView must run first.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import co.fentelin.util.ImageFileResolver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class MenuFragment extends Fragment {
    /**
     * A single listener instance serves every menu button and tells them apart by view id.
     */
    View.OnClickListener clickListener = new SlideMenuClickListener(this);
    TextView freeApnBalance;
    ImageButton logonButton;
    /**
     * Refreshed by refresh and again by the listener on every click.
     */
    boolean loggedIn = false;
    Intent loginIntent;
    DecimalFormat formatter;
    SharedPreferences prefs;
    TextView storageApnBalance;
    final String currencySymbol = Currency.getInstance(Locale.KOREA).getSymbol();
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    String pattern = "#,##0.00000000";
    Main main;
    TextView totalBalance;
    TextView username;
    View view;

    /**
     * Opens the Twitter compose screen with the text filled in under the given session, using the
     * hosting Main activity as the builder's context.
     */
    static void shareOnTwitter(MenuFragment fragment, com.twitter.sdk.android.core.TwitterSession session, String text) {
        fragment.startActivity(new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(fragment.main).session(session).text(text).createIntent());
    }

    // Applies the chosen language, refreshes the visible fragments and stores the matching nation code.
    static void changeLanguage(MenuFragment fragment, String language) {
        // A fresh Configuration carries only the new locale, which updateConfiguration applies to
        // this fragment's Resources.
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        fragment.getResources().updateConfiguration(configuration, null);
        // Detaching and re-attaching this fragment makes it rebuild its view, which picks up
        // strings in the new locale.
        fragment.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        // Walks the support fragment list from its end and re-attaches only the last non-null
        // entry, skipping null slots.
        int i = fragment.getActivity().getSupportFragmentManager().getFragments().size() - 1;
        List<Fragment> fragments = fragment.getActivity().getSupportFragmentManager().getFragments();
        while (i >= 0) {
            if (fragments.get(i) != null) {
                fragment.getFragmentManager().beginTransaction().detach(fragments.get(i)).attach(fragments.get(i)).commit();
                break;
            }
            i--;
        }
        // Maps the language to a nation code: ko to KR, en to US, ja to JP, zh to CN. Any other
        // code falls back to US.
        String nation;
        if (language.equals("ko")) {
            nation = "KR";
        } else if (language.equals("en")) {
            nation = "US";
        } else if (language.equals("ja")) {
            nation = "JP";
        } else if (language.equals("zh")) {
            nation = "CN";
        } else {
            nation = "US";
        }
        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("appConfig", 0).edit();
        editor.putString("nation", nation);
        editor.putString("locale", language);
        // commit writes the preferences synchronously, before ChangeLangTask is started.
        editor.commit();
        new ChangeLangTask(fragment, nation).execute(new Void[]{null, null, null});
    }

    public final void refresh() {
        // Casting to GlobalUtil requires GlobalUtil to be the application object; the same cast
        // supplies the member name below.
        this.loggedIn = ((GlobalUtil) this.main.getApplicationContext()).isLoggedIn();
        if (this.loggedIn) {
            this.username.setText(((GlobalUtil) this.main.getApplicationContext()).memberName);
            this.logonButton.setImageDrawable(ImageFileResolver.getDrawableCompat(this.main.getBaseContext(), R.drawable.btn_slidemenu_logout));
            if (((GlobalUtil) getActivity().getApplicationContext()).isLoggedIn()) {
                // The balance fields are filled by MenuBalanceLoadTask, not set here.
                new MenuBalanceLoadTask(this).execute(new Void[]{null, null, null});
            } else {
                this.totalBalance.setText("0.00000000");
                this.freeApnBalance.setText("0.00000000");
                this.storageApnBalance.setText("0.00000000");
            }
        } else {
            this.username.setText("GUEST");
            this.logonButton.setImageDrawable(ImageFileResolver.getDrawableCompat(this.main.getBaseContext(), R.drawable.btn_slidemenu_login));
        }
    }

    /**
     * str is passed on to LoginRedirectClickListener for the confirm button, and the cancel button
     * goes to SlideMenuDismissListener.
     */
    public final void showLoginDialog(String str) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(R.string.app_name);
        b.setMessage("로그인이 필요한 서비스입니다.\n로그인페이지로 이동하시겠습니까?");
        b.setPositiveButton("확인", new LoginRedirectClickListener(this, str));
        b.setNegativeButton("취소", new SlideMenuDismissListener(this));
        b.show();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.frag_menu_list, container, false);
        // The hosting activity must be a Main, because refresh and the click listener call Main's
        // methods through this field.
        this.main = (Main) getActivity();
        this.formatter = new DecimalFormat(this.pattern);
        this.username = (TextView) this.view.findViewById(R.id.tv_username);
        this.logonButton = (ImageButton) this.view.findViewById(R.id.btn_logon);
        this.logonButton.setOnClickListener(this.clickListener);
        this.totalBalance = (TextView) this.view.findViewById(R.id.tv_total_balance);
        this.freeApnBalance = (TextView) this.view.findViewById(R.id.tv_free_apn_balance);
        this.storageApnBalance = (TextView) this.view.findViewById(R.id.tv_storage_apn_balance);
        // Only the flag that matches the stored locale gets its "on" image. Any other locale code
        // leaves all four flags as laid out.
        String locale = ((GlobalUtil) getActivity().getApplicationContext()).getLocale();
        if (locale.equals("ko")) {
            ((ImageButton) this.view.findViewById(R.id.btn_nation_ko)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_flag_kor_on));
        } else if (locale.equals("en")) {
            ((ImageButton) this.view.findViewById(R.id.btn_nation_en)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_flag_eng_on));
        } else if (locale.equals("ja")) {
            ((ImageButton) this.view.findViewById(R.id.btn_nation_jp)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_flag_jp_on));
        } else if (locale.equals("zh")) {
            ((ImageButton) this.view.findViewById(R.id.btn_nation_cn)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_flag_cn_on));
        }
        this.view.findViewById(R.id.btn_apw_trade).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_apw_withdrawal).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_slidemenu_apw).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_slidemenu_vod).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_slidemenu_myoffice).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_slidemenu_presale).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_friend_find01).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_friend_find02).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_friend_find03).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_friend_find04).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_friend_find05).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_nation_ko).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_nation_en).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_nation_jp).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_nation_cn).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_view_sise).setOnClickListener(this.clickListener);
        this.view.findViewById(R.id.btn_view_blog).setOnClickListener(this.clickListener);
        this.prefs = this.main.getSharedPreferences("appConfig", 0);
        // Runs last, once every view it writes has been found.
        refresh();
        return this.view;
    }
}
