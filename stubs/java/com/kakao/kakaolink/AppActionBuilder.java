// Stand-in for com.kakao.kakaolink.AppActionBuilder (Kakao SDK, not on Maven Central): the app
// button's per-platform launch parameters.
package com.kakao.kakaolink;

public class AppActionBuilder {
    public static class AppAction {
    }

    public AppActionBuilder addActionInfo(AppActionInfoBuilder.AppActionInfo info) {
        return this;
    }

    public AppAction build() {
        return new AppAction();
    }
}
