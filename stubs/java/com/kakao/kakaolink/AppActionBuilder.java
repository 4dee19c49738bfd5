// Stand-in for com.kakao.kakaolink.AppActionBuilder (Kakao SDK, not on Maven Central): the app
// button's per-platform launch parameters.
package com.kakao.kakaolink;

import java.util.ArrayList;
import java.util.List;

public class AppActionBuilder {
    public static class AppAction {
        public final List<AppActionInfoBuilder.AppActionInfo> infos;

        AppAction(List<AppActionInfoBuilder.AppActionInfo> infos) {
            this.infos = infos;
        }
    }

    private final List<AppActionInfoBuilder.AppActionInfo> infos = new ArrayList<>();

    public AppActionBuilder addActionInfo(AppActionInfoBuilder.AppActionInfo info) {
        infos.add(info);
        return this;
    }

    public AppAction build() {
        return new AppAction(new ArrayList<>(infos));
    }
}
