/*
 * Chrome client holding an OrgMap activity; onProgressChanged is empty, so progress updates have
 * no effect here.
 */
package co.fentelin;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OrgMapChromeClient extends WebChromeClient {

    final OrgMap activity;

    OrgMapChromeClient(OrgMap orgMap) {
        super();
        activity = orgMap;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    }
}
