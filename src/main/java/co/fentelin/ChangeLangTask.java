/*
 * Background task that posts the chosen language code to the wallet server's change-language
 * endpoint off the main thread. The server's reply is passed to onPostExecute, which leaves it
 * unused.
 */
package co.fentelin;

import android.os.AsyncTask;

final class ChangeLangTask extends AsyncTask {
    final MenuFragment fragment;
    final String lang;

    ChangeLangTask(final MenuFragment _fragment, final String _lang) {
        fragment = _fragment;
        lang = _lang;
    }

    protected final Object doInBackground(final Object[] params) {
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://wallet.example/android/changeLang.asp", "lang=" + lang);
    }

    protected final void onPostExecute(final Object result) {
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
