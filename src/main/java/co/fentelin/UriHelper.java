/*
 * Helpers for document URIs: isDocumentUri tests the scheme and path segments, and getDocumentId
 * hands the URI to DocumentsContract.
 */
package co.fentelin;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.List;

/** 문서 제공자(DocumentsProvider) Uri 도우미 */
public final class UriHelper {
    /** content://권한/document/아이디 또는 content://권한/tree/아이디/document/아이디 형식이면 true */
    public static boolean isDocumentUri(Uri uri) {
        List<String> paths = uri.getPathSegments();
        // Tested first, so a file or http URI is rejected whatever its path looks like.
        if (!"content".equals(uri.getScheme())) return false;
        if (paths.size() == 2) return "document".equals(paths.get(0));
        return paths.size() == 4 && "tree".equals(paths.get(0)) && "document".equals(paths.get(2));
    }

    public static String getDocumentId(Uri uri) {
        return DocumentsContract.getDocumentId(uri);
    }
}
