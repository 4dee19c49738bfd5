// Stand-in for com.kakao.kakaolink.AppActionInfoBuilder (Kakao SDK, not on Maven Central): the
// launch parameters of the app button for one platform.
package com.kakao.kakaolink;

public class AppActionInfoBuilder {
    public static class AppActionInfo {
    }

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder();
    }

    public static AppActionInfoBuilder createiOSActionInfoBuilder() {
        return new AppActionInfoBuilder();
    }

    public AppActionInfoBuilder setExecuteParam(String param) {
        return this;
    }

    public AppActionInfoBuilder setMarketParam(String param) {
        return this;
    }

    public AppActionInfo build() {
        return new AppActionInfo();
    }
}
