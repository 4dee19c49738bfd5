// Stand-in for com.kakao.util.KakaoParameterException (Kakao SDK, not on Maven Central).
package com.kakao.util;

public class KakaoParameterException extends Exception {
    public KakaoParameterException(String message) {
        super(message);
    }
}
