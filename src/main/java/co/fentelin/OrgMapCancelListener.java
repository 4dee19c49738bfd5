/*
 * When the loading dialog is cancelled, stops the OrgMap web view's pending load and then closes
 * the OrgMap screen.
 */
package co.fentelin;

import android.content.DialogInterface;

// 로딩 다이얼로그 닫기 이벤트
final class OrgMapCancelListener implements DialogInterface.OnCancelListener {
    final OrgMap map;

    OrgMapCancelListener(OrgMap orgMap) {
        this.map = orgMap;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        map.webView.stopLoading();
        map.finish();
    }
}
