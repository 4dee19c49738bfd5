// Stand-in for com.twitter.sdk.android.core.TwitterSession (Twitter Kit, retired, not on Maven
// Central): a signed-in Twitter user; the code only passes it on.
package com.twitter.sdk.android.core;

public class TwitterSession {
}
