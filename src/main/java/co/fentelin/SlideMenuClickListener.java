/*
 * Dispatches each slide-menu button by view id. Flag buttons change the language through
 * MenuFragment.changeLanguage, and the logon button opens Main's logout dialog or starts Login.
 * Trade, withdrawal and my office need a login, otherwise showing Main's login prompt. The content
 * buttons show a fragment in Main by number, some with a url argument, then toggle the sliding
 * menu. The invite buttons share an invitation through KakaoTalk, Facebook or Twitter for
 * logged-in members. The login state is re-read from GlobalUtil on each click, so it reflects
 * logins made elsewhere.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.util.KakaoParameterException;

final class SlideMenuClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    SlideMenuClickListener(MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loggedIn = ((GlobalUtil) this.fragment.main.getApplicationContext()).isLoggedIn();
        Bundle args;
        new AlertDialog.Builder(this.fragment.main);
        switch (view.getId()) {
            case R.id.btn_nation_ko:
                MenuFragment.changeLanguage(this.fragment, "ko");
                return;
            case R.id.btn_nation_en:
                MenuFragment.changeLanguage(this.fragment, "en");
                return;
            case R.id.btn_nation_jp:
                MenuFragment.changeLanguage(this.fragment, "ja");
                return;
            case R.id.btn_nation_cn:
                MenuFragment.changeLanguage(this.fragment, "zh");
                return;
            case R.id.btn_logon:
                if (this.fragment.loggedIn) {
                    this.fragment.main.showLogoutDialog();
                    return;
                }
                this.fragment.loginIntent = new Intent(this.fragment.getActivity(), Login.class);
                this.fragment.loginIntent.putExtra("redirect_page", "main");
                // CLEAR_TOP with SINGLE_TOP reuses a Login activity already on the stack and
                // closes the activities above it, rather than stacking a new one.
                this.fragment.loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.fragment.startActivity(this.fragment.loginIntent);
                return;
            case R.id.btn_apw_trade:
                if (this.fragment.loggedIn) {
                    args = new Bundle();
                    args.putInt("tab_index", 1);
                    this.fragment.main.showFragmentWithArgs(29, args);
                    this.fragment.main.getSlidingMenu().toggle();
                    return;
                }
                // Guests here get Main's login prompt with "myoffice", whereas the invite buttons
                // use the fragment's own prompt with an empty string.
                this.fragment.main.showLoginDialog("myoffice");
                return;
            case R.id.btn_apw_withdrawal:
                if (this.fragment.loggedIn) {
                    args = new Bundle();
                    args.putInt("tab_index", 0);
                    this.fragment.main.showFragmentWithArgs(31, args);
                    this.fragment.main.getSlidingMenu().toggle();
                    return;
                }
                this.fragment.main.showLoginDialog("myoffice");
                return;
            // btn_slidemenu_apw and btn_view_sise run identical steps, with the same url and
            // fragment number 2.
            case R.id.btn_slidemenu_apw:
                args = new Bundle();
                args.putString("url", "http://service.example/admin/test_realcoin2.asp");
                this.fragment.main.showFragmentWithArgs(2, args);
                this.fragment.main.getSlidingMenu().toggle();
                return;
            case R.id.btn_slidemenu_vod:
                args = new Bundle();
                // The vod entry passes an empty bundle to fragment 3.
                this.fragment.main.showFragmentWithArgs(3, args);
                this.fragment.main.getSlidingMenu().toggle();
                return;
            case R.id.btn_slidemenu_myoffice:
                if (this.fragment.loggedIn) {
                    this.fragment.main.showFragment(1);
                    this.fragment.main.getSlidingMenu().toggle();
                    return;
                }
                this.fragment.main.showLoginDialog("myoffice");
                return;
            case R.id.btn_slidemenu_presale:
                args = new Bundle();
                args.putString("url", "http://service.example/sub/comi01.asp");
                this.fragment.main.showFragmentWithArgs(4, args);
                this.fragment.main.getSlidingMenu().toggle();
                return;
            case R.id.btn_view_sise:
                args = new Bundle();
                args.putString("url", "http://service.example/admin/test_realcoin2.asp");
                this.fragment.main.showFragmentWithArgs(2, args);
                this.fragment.main.getSlidingMenu().toggle();
                return;
            case R.id.btn_view_blog:
                // The blog opens in another app through an ACTION_VIEW intent, and the sliding
                // menu is not toggled.
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://blog.example/")));
                return;
            case R.id.btn_friend_find02:
                if (this.fragment.loggedIn) {
                    try {
                        KakaoLink kakaoLink = KakaoLink.getKakaoLink(this.fragment.getActivity());
                        KakaoTalkLinkMessageBuilder messageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
                        // The message text is the member name followed by the invite string
                        // resource.
                        messageBuilder.addText(((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberName + this.fragment.getResources().getString(R.string.msg_invite_text));
                        messageBuilder.addImage("http://service.example/android/images/invite_msg.jpg", 850, 850);
                        // The app button carries the member number: referrer=<no> in the Android
                        // market parameter and invite=<no> in both iOS parameters. For example,
                        // member number 123 gives referrer=123 and invite=123.
                        messageBuilder.addAppButton(this.fragment.getResources().getString(R.string.msg_invite_btn_text), new AppActionBuilder().addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder().setMarketParam("referrer=" + ((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberNo).build()).addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder().setExecuteParam("invite=" + ((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberNo).setMarketParam("invite=" + ((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberNo).build()).build());
                        kakaoLink.sendMessage(messageBuilder, this.fragment.getActivity());
                        return;
                    } catch (KakaoParameterException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                this.fragment.showLoginDialog("");
                return;
            case R.id.btn_friend_find04:
                if (this.fragment.loggedIn) {
                    StringBuilder sb2 = new StringBuilder();
                    // The shared link is the promotion page with invite set to the member number.
                    // AUTOMATIC mode leaves it to the Facebook SDK to choose how the share dialog
                    // appears.
                    sb2.append("http://service.example/appPromotion.asp?invite=").append(((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberNo);
                    ShareLinkContent.Builder shareLinkContent = new ShareLinkContent.Builder();
                    ShareLinkContent content = shareLinkContent.setContentUrl(Uri.parse(sb2.toString())).build();
                    System.out.println(content.getContentUrl());
                    new com.facebook.share.widget.ShareDialog(this.fragment.main).show(content, com.facebook.share.widget.ShareDialog.Mode.AUTOMATIC);
                    return;
                }
                this.fragment.showLoginDialog("");
                return;
            case R.id.btn_friend_find05:
                // Like the other invite buttons, a guest gets the login prompt. The text ends with
                // the promotion link for the member number.
                if (!this.fragment.loggedIn) {
                    this.fragment.showLoginDialog("");
                    return;
                }
                String shareText = ((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberName + this.fragment.getResources().getString(R.string.msg_invite_text) + " http://service.example/appPromotion.asp?invite=" + ((GlobalUtil) this.fragment.getActivity().getApplicationContext()).memberNo;
                // With no active Twitter session, the user is first sent through authorization,
                // and TwitterAuthCallback receives this listener and the text. With a session, the
                // text is shared straight away.
                com.twitter.sdk.android.core.TwitterSession authToken = com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (authToken == null) {
                    this.fragment.main.twitterAuthClient.authorize(this.fragment.getActivity(), new TwitterAuthCallback(this, shareText));
                    return;
                } else {
                    MenuFragment.shareOnTwitter(this.fragment, authToken, shareText);
                    return;
                }
            default:
                return;
        }
    }
}
