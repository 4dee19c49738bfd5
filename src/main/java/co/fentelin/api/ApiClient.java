package co.fentelin.api;

import co.fentelin.GlobalUtil;

/** 서버 API 호출: 폼 데이터를 POST 하고 응답 본문을 돌려준다 (실패하면 "") */
public final class ApiClient {
    public static String post(String url, String params) {
        return GlobalUtil.httpPost(url, params);
    }

    public static String request(String url, String params) {
        return GlobalUtil.httpPost(url, params);
    }
}
