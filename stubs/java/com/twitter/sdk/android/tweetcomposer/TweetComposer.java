// Stand-in for com.twitter.sdk.android.tweetcomposer.TweetComposer (Twitter Kit, retired, not on
// Maven Central): the Builder makes a plain text share intent for the tweet.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterSession;

public class TweetComposer {
    public static class Builder {
        private String text;

        public Builder(Context context) {
        }

        /** A plain share intent needs no session. */
        public Builder session(TwitterSession session) {
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        }
    }
}
