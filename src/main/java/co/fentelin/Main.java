/*
 * Hosts the app's main screen: a sliding left menu and one content container whose fragment is
 * chosen by an integer position, with the bottom tab bar and the title bar kept in step.
 * Navigation enters through showFragment or showFragmentWithArgs. These build the fragment via
 * createFragment, replace the container, push a back-stack entry and call updateBottomMenu, and
 * the field pos remembers the current position so asking for it again changes nothing. Some
 * positions take a detour first: 27 through an identity activity whose result comes back in
 * onActivityResult, 29 through an interest list whose choice comes back in onInterestSelected, and
 * login-only positions through a login dialog. Static fields carry the request sequence, the
 * chosen interest and the permission results across these steps.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements InterestPicker.ResultCallback so the interest list can hand its choice back to
 * onInterestSelected.
 */
public class Main extends SlidingFragmentActivity implements InterestPicker.ResultCallback {
    protected Fragment mFrag;
    /**
     * When set, Back calls its refresh instead of the default back handling; it stays until
     * setBackPressHandler replaces it.
     */
    private Refreshable backPressHandler;
    ProgressDialog progressDialog;
    SlidingMenu menu;
    TextView title;
    Intent currentIntent;
    ImageButton btnMenu, btnSubMenu, btnLogout;
    ImageButton btnGnb1, btnGnb2, btnGnb3, btnGnb4, btnGnb5;
    RelativeLayout mainTitleArea, subTitleArea;
    LinearLayout mainFrame, fragmentMainWrap;

    /**
     * reqLoc holds the req_loc extra of the latest intent; the value "intro" keeps the next
     * navigation off the back stack, and it is cleared after every navigation.
     */
    String inc_title = "", reqLoc = "";
    /**
     * pos is the position currently shown and starts at -1, so the first navigation always
     * replaces the container; fragment_pos is the position asked for by the launching intent.
     */
    int fragment_pos = 0, pos = -1;

    TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
    public static boolean firstPermissionGranted = false, phoneStatePermissionGranted = false;
    /**
     * Static, so they outlive this activity instance; requestSeq is set from the
     * identity-verification result and interest from the interest picker, and they gate positions
     * 27 and 29.
     */
    public static String requestSeq = null, interest = null;

    View.OnTouchListener menuTouch = new MenuTouchListener(this);

    View.OnClickListener navClick = new MainNavClickListener(this);

    FragmentManager.OnBackStackChangedListener backStackListener = new MainBackStackListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before super.onCreate, which may restore fragments whose classes must already be
        // loadable.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mainFrame = (LinearLayout) findViewById(R.id.fragment_mainContainerWrap);
        fragmentMainWrap = (LinearLayout) findViewById(R.id.fragment_mainContainer);
        // left menu
        setBehindContentView(R.layout.menu_frame);
        // On a fresh start the menu fragment is created under the tag "slidingmenu"; after
        // recreation the framework has already restored it, so it is only looked up and no second
        // copy is added.
        if (savedInstanceState == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            mFrag = new MenuFragment();
            t.replace(R.id.menu_frame, mFrag, "slidingmenu");
            t.commit();
        } else {
            mFrag = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        // customize the SlidingMenu
        menu = getSlidingMenu();
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);

        // Margin touch mode opens the menu only by a swipe from the screen edge, leaving swipes
        // inside the content to the fragments.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setOnOpenListener(new MainMenuOpenListener(this));

        title = (TextView) findViewById(R.id.title);

        btnGnb1 = (ImageButton) findViewById(R.id.btn_gnb_01);
        btnGnb2 = (ImageButton) findViewById(R.id.btn_gnb_02);
        btnGnb3 = (ImageButton) findViewById(R.id.btn_gnb_03);
        btnGnb4 = (ImageButton) findViewById(R.id.btn_gnb_04);
        btnGnb5 = (ImageButton) findViewById(R.id.btn_gnb_05);
        // 버튼화면전환 클릭
        btnGnb1.setOnClickListener(navClick);
        btnGnb2.setOnClickListener(navClick);
        btnGnb3.setOnClickListener(navClick);
        btnGnb4.setOnClickListener(navClick);
        btnGnb5.setOnClickListener(navClick);
        // 버튼 타이틀 텍스트 클릭
        findViewById(R.id.wrap_gnb_01).setOnClickListener(navClick);
        findViewById(R.id.wrap_gnb_02).setOnClickListener(navClick);
        findViewById(R.id.wrap_gnb_03).setOnClickListener(navClick);
        findViewById(R.id.wrap_gnb_04).setOnClickListener(navClick);
        findViewById(R.id.wrap_gnb_05).setOnClickListener(navClick);

        btnMenu = (ImageButton) findViewById(R.id.btn_menu);
        // Both menu buttons react to touches rather than clicks, through one shared listener.
        btnMenu.setOnTouchListener(menuTouch);
        btnSubMenu = (ImageButton) findViewById(R.id.btn_sub_menu);
        btnSubMenu.setOnTouchListener(menuTouch);
        btnLogout = (ImageButton) findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(navClick);

        mainTitleArea = (RelativeLayout) findViewById(R.id.main_title_area);
        subTitleArea = (RelativeLayout) findViewById(R.id.sub_title_area);

        SharedPreferences prefs = getSharedPreferences("appConfig", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit(); // 편집관련
        // A number stored under this key when the phone rings is cleared on each start of this
        // activity.
        editor.remove("incomingCallNum");
        editor.commit();

        currentIntent = getIntent();
        // Both extras are read only when fragment_pos is present; otherwise position 0 is shown
        // and reqLoc stays empty.
        if (currentIntent.hasExtra("fragment_pos")) {
            fragment_pos = currentIntent.getIntExtra("fragment_pos", 0);
            reqLoc = currentIntent.getExtras().getString("req_loc", "");
        }

        // refreshLoginState runs after the navigation and reinitialises the dashboard only if a
        // fragment tagged "frag0" is already attached.
        showFragment(fragment_pos);
        refreshLoginState();
    }

    /**
     * Starts identity verification with request code 204, and onActivityResult checks the age
     * before moving on to position 27. The new intent also replaces the launch intent in
     * currentIntent.
     */
    private void startPersonInfoAuth() {
        currentIntent = new Intent(this, PersonInfoAuth.class);
        startActivityForResult(currentIntent, 204);
    }

    /**
     * Maps a position to a new fragment, or to null when nothing should be shown. Positions 1, 5,
     * 25 and 31 need a login: when logged out they open the login dialog, passing "myoffice",
     * "community" or an empty name, and return null. Positions 2 and 4 both yield
     * MobileWebFragment, and 26 chooses between two fragments by the showBonusList flag. Positions
     * 23 and 29 and any unlisted number return null.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new DashboardFragment();
            case 1:
                if (((GlobalUtil) getApplicationContext()).isLoggedIn()) {
                    return new HomeFragment();
                } else {
                    showLoginDialog("myoffice");
                    return null;
                }
            case 2:
                return new MobileWebFragment();
            case 3:
                return new VideoListFragment();
            case 4:
                return new MobileWebFragment();
            case 5:
                if (((GlobalUtil) getApplicationContext()).isLoggedIn()) {
                    return new CommunityFragment();
                } else {
                    showLoginDialog("community");
                    return null;
                }
            case 6:
                return new WebFragment();
            case 20:
                return new HomeFragment();
            case 21:
                return new ProfileTabsFragment();
            case 22:
                return new JoinMemberListFragment();
            case 23:
                return null;
            case 24:
                return new CoinTabsFragment();
            case 25:
                if (((GlobalUtil) getApplicationContext()).isLoggedIn()) {
                    return new TabsFragment();
                } else {
                    showLoginDialog("");
                    return null;
                }
            case 26:
                if (((GlobalUtil) getApplicationContext()).showBonusList) {
                    return new BonusFragment();
                } else {
                    return new SudangTabsFragment();
                }
            case 27:
                return new MemberJoinFragment();
            case 28:
                return new InviteFragment();

            case 29:
                // 로그인 상태여도 화면을 만들지 않음
                if (((GlobalUtil) getApplicationContext()).isLoggedIn()) {
                    return null;
                } else {
                    showLoginDialog("");
                    return null;
                }

            case 31:
                if (((GlobalUtil) getApplicationContext()).isLoggedIn()) {
                    return new StorageApnListFragment();
                } else {
                    showLoginDialog("");
                    return null;
                }

        }
        return null;
    }

    /**
     * Syncs the top login button and the menu header with the login state. The menu fragment can
     * be null on the first onCreate because commit only schedules the transaction, hence the null
     * check.
     */
    private void refreshLoginState() {
        MenuFragment menuFrag = (MenuFragment) getSupportFragmentManager().findFragmentByTag("slidingmenu");
        DashboardFragment mainFrag = (DashboardFragment) getSupportFragmentManager().findFragmentByTag("frag0");

        if (((GlobalUtil) getApplicationContext()).isLoggedIn()) {
            btnLogout.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.btn_top_logout));
            if (menuFrag != null) {
                // Shows the nickname held by the application object.
                menuFrag.username.setText(((GlobalUtil) getApplicationContext()).nickname);
                menuFrag.logonButton.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.btn_slidemenu_logout));
            }
        } else {
            btnLogout.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.btn_top_login));
            if (menuFrag != null) {
                menuFrag.username.setText("GUEST");
                menuFrag.logonButton.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.btn_slidemenu_login));
            }
        }

        if (mainFrag != null) {
            DashboardFragment.init();
        }
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.msg_common_islogout);
        builder.setPositiveButton(R.string.msg_common_ok, new LogoutDialogListener(this));
        builder.setNegativeButton(R.string.msg_common_cancel, new MainDialogDismissListener(this));
        builder.show();
    }

    /**
     * Position 27 needs identity data, so this always starts identity verification (request
     * code 204) and returns; onActivityResult comes back through showFragmentWithArgs(27). Position 29 needs an interest, so without one the list is fetched
     * and onInterestSelected re-enters with 29.
     */
    public final void showFragment(int position) {
        if (position == 27) {
            // 우선 본인인증을 시도해야 함.
            startPersonInfoAuth();
            return;
        } else if (position == 29 && (interest == null || interest.isEmpty())) {
            new GetInterestList(this).execute();
            return;
        }

        // A null fragment means a login dialog was shown or the position builds nothing; pos and
        // reqLoc are then left unchanged.
        final Fragment fragment = this.createFragment(position);
        if (fragment == null) {
            return;
        }

        // Asking for the position already shown skips the transaction and the tab update, but
        // still resets reqLoc and, for position 1, may still reach the storage check below.
        if (pos != position) {
            // Positions 2 and 4 both build MobileWebFragment, so the "id" argument is what tells
            // them apart.
            Bundle bd = new Bundle();
            bd.putInt("id", position);
            fragment.setArguments(bd);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Custom transition animations
            transaction.setCustomAnimations(R.anim.fragement_slide1, R.anim.fragement_slide2,
                    R.anim.fragement_slide3, R.anim.fragement_slide4
            );
            // Replacing the fragment with the new one
            transaction.replace(R.id.fragment_mainContainer, fragment, "frag" + position);
            if (!reqLoc.equals("intro")) // intro에서 호출된 경우 back stack에 추가하지 않음.
                transaction.addToBackStack(String.valueOf(position)); // add transaction to stack
            transaction.commit();
            updateBottomMenu(position);
        }

        // reqLoc applies to one navigation only, so later navigations are pushed onto the back
        // stack again.
        reqLoc = "";
        pos = position;

        if (position == 1) {
            // 이땐 스토리지 지갑 사용 여부 확인메세지 보여줌
            System.out.println("show storage wallet msg");

            LayoutInflater inflater = getLayoutInflater();
            // storageMsgShown is per activity instance, so the check below runs at most once until
            // the activity is recreated.
            if (!storageMsgShown) {
                this.storageMsgShown = true;

                SharedPreferences prefs = getSharedPreferences("appConfig", MODE_PRIVATE);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                Date toDay = new Date();
                Date exprDt = new Date();
                try {
                    // A missing "exprDt" preference falls back to a date far in the past, so the
                    // pop-up is due. On a parse error exprDt keeps the Date made just after toDay,
                    // which toDay is never after, so no pop-up appears.
                    exprDt = formatter.parse(prefs.getString("exprDt", "1900-01-01"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("Storage Wallet Expire List is " + String.valueOf(exprDt.after(toDay)) + " exprDt=" + formatter.format(exprDt) + "&nowDt=" + formatter.format(toDay));

                // Both tests are needed: exprDt is parsed as midnight, so toDay is after it for
                // the whole of that same day, and the formatted comparison excludes that day. The
                // pop-up thus shows only when the stored day is strictly earlier than today.
                if (toDay.after(exprDt) && !formatter.format(exprDt).equals(formatter.format(toDay)) ) {
                    new StoragePopupTask(this, inflater).execute(null, null, null);
                }


            }
        }
    }

    /**
     * Follows the same flow as showFragment but installs the caller's bundle instead of an "id"
     * bundle. For 27 the guard is requestSeq: when it is empty it is set to "" and verification
     * starts, and onActivityResult stores the returned reqseq before calling back here, so the
     * second pass builds the fragment. For 29 the guard is interest, which onInterestSelected sets
     * just before calling in.
     */
    public final void showFragmentWithArgs(int position, Bundle args) {

        if (position == 27) {
            if (requestSeq == null || requestSeq.isEmpty()) {
                // 우선 본인인증을 시도해야 함.
                requestSeq = "";
                startPersonInfoAuth();
                return;
            }
        } else if (position == 29) {
            if (interest == null || interest.isEmpty()) {
                interest = "";
                new GetInterestList(this).execute();
                return;
            }
        }

        final Fragment fragment = this.createFragment(position);
        if (fragment == null) {
            return;
        }

        if (pos != position) {
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Custom transition animations
            transaction.setCustomAnimations(R.anim.fragement_slide1, R.anim.fragement_slide2,
                    R.anim.fragement_slide3, R.anim.fragement_slide4
            );
            // Replacing the fragment with the new one
            transaction.replace(R.id.fragment_mainContainer, fragment, "frag" + position);
            if (!reqLoc.equals("intro")) // intro에서 호출된 경우 back stack에 추가하지 않음.
                transaction.addToBackStack(String.valueOf(position)); // add transaction to stack
            transaction.commit();
            updateBottomMenu(position);
        }
        reqLoc = "";
        pos = position;
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Passing null restores the default back behaviour in onBackPressed.
     */
    public final void setBackPressHandler(Refreshable backHandler) {
        this.backPressHandler = backHandler;
    }

    @Override
    public void onBackPressed() {
        if (backPressHandler != null)
            backPressHandler.refresh();
        else
            super.onBackPressed();
    }

    /**
     * fragName goes to the OK button's redirect listener; createFragment passes "myoffice" for
     * position 1, "community" for 5 and an empty name for the others.
     */
    public final void showLoginDialog(String fragName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.msg_common_needlogin);
        builder.setPositiveButton(R.string.msg_common_ok, new RedirectLoginListener(this, fragName));
        builder.setNegativeButton(R.string.msg_common_cancel, new MainDismissListener(this));
        builder.show();
    }

    @Override
    public final void onInterestSelected(String val, String label, Object extra) {
        interest = (String) extra;
        Bundle bd = new Bundle();
        bd.putString("interest", interest);
        Main.this.showFragmentWithArgs(29, bd);
        interest = "";
    }

    /**
     * Resets all five tab icons, then highlights one and sets the background and title for the
     * position. It also sets pos, so calling it directly marks that position as shown.
     */
    public final void updateBottomMenu(int position) {
        String titleText = "";
        // gnb 버튼이미지 초기화
        btnGnb1.setImageResource(R.drawable.btn_bottom_01);
        btnGnb2.setImageResource(R.drawable.btn_bottom_02);
        btnGnb3.setImageResource(R.drawable.btn_bottom_03);
        btnGnb4.setImageResource(R.drawable.btn_bottom_04);
        btnGnb5.setImageResource(R.drawable.btn_bottom_05);

        // Below 20 each position has its own look: 1 highlights the fifth tab, and 5 highlights
        // none and leaves the background as it was. From 20 up all positions share one background
        // and the fifth tab.
        if (position < 20) {
            switch (position) {
                case 0:
                    btnGnb1.setImageResource(R.drawable.btn_bottom_01_on);
                    mainFrame.setBackgroundResource(R.drawable.bg_main01);
                    break;
                case 1:
                    titleText = getResources().getString(R.string.title_main_menu1);
                    btnGnb5.setImageResource(R.drawable.btn_bottom_05_on);
                    mainFrame.setBackgroundResource(R.drawable.bg_main04);
                    break;
                case 2:
                    titleText = getResources().getString(R.string.title_main_menu2);
                    btnGnb2.setImageResource(R.drawable.btn_bottom_02_on);
                    mainFrame.setBackgroundResource(R.drawable.bg_main02);
                    break;
                case 3:
                    titleText = getResources().getString(R.string.title_main_menu3);
                    btnGnb3.setImageResource(R.drawable.btn_bottom_03_on);
                    mainFrame.setBackgroundResource(R.drawable.bg_main02);
                    break;
                case 4:
                    titleText = getResources().getString(R.string.title_main_menu4);
                    btnGnb4.setImageResource(R.drawable.btn_bottom_04_on);
                    mainFrame.setBackgroundResource(R.drawable.bg_main03);
                    break;
                case 5:
                    titleText = getResources().getString(R.string.title_main_menu5);
                    break;
                case 6:
                    titleText = getResources().getString(R.string.title_main_menu6);
                    btnGnb5.setImageResource(R.drawable.btn_bottom_05_on);
                    mainFrame.setBackgroundResource(R.drawable.bg_main02);
                    break;
            }
        } else {
            switch (position) {
                case 20:
                    titleText = getResources().getString(R.string.title_office_menu1);
                    break;
                case 21:
                    titleText = getResources().getString(R.string.title_office_menu2);
                    break;
                case 22:
                    titleText = getResources().getString(R.string.title_office_menu3);
                    break;
                case 23:
                    titleText = getResources().getString(R.string.title_office_menu4);
                    break;
                case 24:
                    titleText = getResources().getString(R.string.title_office_menu5);
                    break;
                case 25:
                    titleText = getResources().getString(R.string.title_office_menu6);
                    break;
                case 26:
                    titleText = getResources().getString(R.string.title_office_menu7);
                    break;
                case 27:
                    titleText = getResources().getString(R.string.title_office_menu3);
                    break;
                case 28:
                    titleText = getResources().getString(R.string.title_office_menu8);
                    break;
                case 29:
                    titleText = getResources().getString(R.string.title_office_menu9);
                    break;
                case 31:
                    titleText = getResources().getString(R.string.title_office_storage_menu);
                    break;
            }
            mainFrame.setBackgroundResource(R.drawable.bg_main02);
            btnGnb5.setImageResource(R.drawable.btn_bottom_05_on);
        }

        // An empty title, as for position 0 or an unlisted position, leaves the previous title in
        // place.
        if (titleText.equals("") == false)
            title.setText(titleText);

        pos = position;

        // Positions up to 4 use the main title bar, and all others use the sub title bar.
        if (position <= 4) {
            if (subTitleArea.getVisibility() == View.VISIBLE)
                subTitleArea.setVisibility(View.GONE);
            if (mainTitleArea.getVisibility() == View.GONE)
                mainTitleArea.setVisibility(View.VISIBLE);
        } else {
            if (mainTitleArea.getVisibility() == View.VISIBLE)
                mainTitleArea.setVisibility(View.GONE);
            if (subTitleArea.getVisibility() == View.GONE)
                subTitleArea.setVisibility(View.VISIBLE);
        }

        ImageButton regButton = (ImageButton) findViewById(R.id.btn_board_reg);
        ImageButton modButton = (ImageButton) findViewById(R.id.btn_board_mod);
        ImageButton delButton = (ImageButton) findViewById(R.id.btn_board_del);
        // The board buttons are hidden for every position except 5; at 5 their visibility is left
        // unchanged.
        if (position != 5) {
            regButton.setVisibility(View.GONE);
            modButton.setVisibility(View.GONE);
            delButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        if (reqCode == 140) {
            System.out.println("Twitter Authorize Result");
            twitterAuthClient.onActivityResult(reqCode, resCode, data);
        } else if (reqCode == 204 && resCode == RESULT_OK) {
            // 본인인증이 성공하면, 연령체크해야 함.
            AlertDialog.Builder b = new AlertDialog.Builder(Main.this);

            // birthdate is parsed as yyyyMMdd; a value that does not parse shows the same alert as
            // an age out of range.
            String birthdt = data.getStringExtra("birthdate");
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                Date birthDT = dtFormat.parse(birthdt);

                Calendar birth,today;

                birth  = Calendar.getInstance();
                today = Calendar.getInstance();
                birth.setTime(birthDT);
                today.setTime(new Date());

                int curYear  = today.get (Calendar.YEAR);
                int birthYear = birth.get (Calendar.YEAR);

                // Example: born on day 200 of a year and checked on day 100 thirty years later
                // gives 30 - 1 = 29.
                int age = curYear - birthYear;
                // 생일이 안 지난 경우 -1
                age -= (today.get (Calendar.DAY_OF_YEAR)< birth.get (Calendar.DAY_OF_YEAR))?1:0;

                // Accepted ages run from 20 to 74 inclusive; 19 or 75 gets the alert and no
                // navigation.
                if (age < 20 || age >= 75) {
                    b.setTitle(R.string.msg_common_alert);
                    b.setMessage(R.string.msg_validmissing_date);
                    b.setPositiveButton(R.string.msg_common_close, null);
                    b.show();
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("name", data.getStringExtra("name"));
                    bd.putString("birthdate", data.getStringExtra("birthdate"));
                    bd.putString("gender", data.getStringExtra("gender"));
                    bd.putString("mobileno", data.getStringExtra("mobileno"));
                    // Stored before the call so showFragmentWithArgs sees a non-empty requestSeq
                    // and builds position 27 instead of restarting verification.
                    requestSeq = data.getStringExtra("reqseq");
                    this.showFragmentWithArgs(27, bd);
                }
            } catch (ParseException e) {
                b.setTitle(R.string.msg_common_alert);
                b.setMessage(R.string.msg_validmissing_date);
                b.setPositiveButton(R.string.msg_common_close, null);
                b.show();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            if (intent.hasExtra("fragment_pos")) {
                fragment_pos = intent.getIntExtra("fragment_pos", 0);
                reqLoc = intent.getExtras().getString("req_loc", "");
                showFragment(fragment_pos);
                refreshLoginState();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(true);
                return progressDialog;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setTitle("Ing...");
                progressDialog.setMessage(getResources().getString(R.string.msg_common_processing));
                progressDialog.setCancelable(false);
                return progressDialog;

            case 2:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setTitle("Ing...");
                progressDialog.setMessage(getResources().getString(R.string.msg_common_processing));
                progressDialog.setCancelable(true);
                return progressDialog;

            default:
                return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pos == 0 && !getSlidingMenu().isMenuShowing()) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN: {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK: {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.app_name);
                            builder.setMessage(R.string.msg_common_isexitapp);
                            builder.setPositiveButton(R.string.msg_common_ok, new ExitConfirmListener(this));
                            builder.setNegativeButton(R.string.msg_common_cancel, new DialogDismissListener(this));
                            builder.show();
                            break;
                        }
                    }
                    break;
                }
            }
        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        System.out.println("PERMISSION RESULT : " + requestCode);
        switch (requestCode) {
            case 34:
                firstPermissionGranted = false;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        firstPermissionGranted = true;
                        break;
                    }
                }
                break;
            case 35:
                phoneStatePermissionGranted = false;
                for (int result : grantResults) {
                    System.out.print("grantResults : " + result);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        phoneStatePermissionGranted = true;
                        break;
                    }
                }
                ((GlobalUtil) getApplicationContext()).onPhoneStatePermissionResult(phoneStatePermissionGranted);
                break;
            default:
                break;
        }
    }

    /**
     * Read and set only in showFragment, for position 1.
     */
    boolean storageMsgShown = false;

    /** After the storage pop-up closes: reloads the balances (storage included) of My Office under it. */
    public final void refreshBottomStorage() {
        // Only a HomeFragment whose view exists is refreshed; other content is left alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer);
        if (fragment instanceof HomeFragment && fragment.getView() != null) {
            new HomeBalanceLoadTask((HomeFragment) fragment).execute(null, null, null);
        }
    }

}
