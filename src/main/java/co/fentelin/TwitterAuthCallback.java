/*
 * Receives the result of a Twitter login started from the slide menu. On success it passes the new
 * TwitterSession and the stored userId to MenuFragment.shareOnTwitter with the listener's
 * fragment. On failure it only prints the exception.
 */
package co.fentelin;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

final class TwitterAuthCallback extends Callback<TwitterSession> {
    final SlideMenuClickListener outer;
    final String userId;

    TwitterAuthCallback(final SlideMenuClickListener _outer, final String _userId) {
        this.outer = _outer;
        this.userId = _userId;
    }

    @Override
    public final void failure(final TwitterException twitterException) {
        System.out.println(twitterException);
    }

    @Override
    public final void success(final Result<TwitterSession> result) {
        System.out.println("twitter authorize after");
        MenuFragment.shareOnTwitter(this.outer.fragment, result.data, userId);
    }
}
