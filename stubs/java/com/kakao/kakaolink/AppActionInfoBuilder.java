// Stand-in for com.kakao.kakaolink.AppActionInfoBuilder (Kakao SDK, not on Maven Central): the
// launch parameters of the app button for one platform.
package com.kakao.kakaolink;

public class AppActionInfoBuilder {
    public static class AppActionInfo {
        public final String os, executeParam, marketParam;

        AppActionInfo(String os, String executeParam, String marketParam) {
            this.os = os;
            this.executeParam = executeParam;
            this.marketParam = marketParam;
        }
    }

    private final String os;
    private String executeParam, marketParam;

    private AppActionInfoBuilder(String os) {
        this.os = os;
    }

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder("android");
    }

    public static AppActionInfoBuilder createiOSActionInfoBuilder() {
        return new AppActionInfoBuilder("ios");
    }

    public AppActionInfoBuilder setExecuteParam(String param) {
        executeParam = param;
        return this;
    }

    public AppActionInfoBuilder setMarketParam(String param) {
        marketParam = param;
        return this;
    }

    public AppActionInfo build() {
        return new AppActionInfo(os, executeParam, marketParam);
    }
}
