// Stand-in for com.facebook.share.widget.ShareDialog (Facebook SDK share kit; not rebuilt here).
// Facebook is not rebuilt: show keeps the last content shown in lastContent.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    public static ShareLinkContent lastContent;

    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content, Mode mode) {
        lastContent = content;
    }
}
