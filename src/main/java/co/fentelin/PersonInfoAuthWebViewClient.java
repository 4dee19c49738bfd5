package co.fentelin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PersonInfoAuthWebViewClient extends WebViewClient {
    final PersonInfoAuth auth;

    public PersonInfoAuthWebViewClient(PersonInfoAuth auth) {
        super();
        this.auth = auth;
    }

    @Override
	public final void onPageFinished(WebView view, String url) {
        if (!url.startsWith("intent://")) {
            super.onPageFinished(view, url);
            System.out.println(url + " load finished");
        }
    }

    @Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!url.startsWith("intent://")) {
            super.onPageStarted(view, url, favicon);
            System.out.println(url + " load start");
        }
    }

    @Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("intent://")) {
            String schemePart = "";
            String packagePart = "";

            String[] parts = url.split(";");

            // intent:// 주소의 scheme 을 치환하고 package 를 추출
            for (String each : parts) {
                if (!each.startsWith("intent://")) {
                    if (each.startsWith("scheme=")) {
                        schemePart = schemePart.replace("intent", each.replace("scheme=", ""));
                    } else if (each.startsWith("package=")) {
                        packagePart = each.replace("package=", "");
                    }
                } else {
                    schemePart = each;
                }
            }

            System.out.println(url + " Intent Action");

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(schemePart));

            try {
                auth.startActivity(intent);
            } catch (Exception e) {
                // Only ActivityNotFoundException leads to the store fallback; any other failure is
                // dropped silently.
                if (e instanceof ActivityNotFoundException) {
                    intent.setData(Uri.parse("market://details?id=" + packagePart));
                    try {
                        auth.startActivity(intent);
                    } catch (ActivityNotFoundException noStore) {
                        noStore.printStackTrace();
                    }
                }
            }
        } else {
            System.out.println(url + " shouldOverrideUrlLoading");
            view.loadUrl(url);
        }
        return true;
    }
}
