/*
 * Shows one board post by loading the server's board view page into a WebView, with the page query
 * built from the "board_id" and "board_idx" string arguments.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** 게시글 보기: board_view.asp 페이지를 웹뷰로 보여준다 */
public final class BoardDetailFragment extends Fragment {
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.board_detail, container, false);
        // The caller must set arguments: a null Bundle throws on getString below, and a missing
        // key puts the text "null" into the query.
        Bundle args = getArguments();
        webView = (WebView) rootView.findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links tapped inside the post loading in this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new android.webkit.WebViewClient());
        webView.loadUrl("http://service.example/android/board_view.asp?board_id=" + args.getString("board_id")
                + "&board_idx=" + args.getString("board_idx"));
        return rootView;
    }
}
