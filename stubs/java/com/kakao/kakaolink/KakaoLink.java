// Stand-in for com.kakao.kakaolink.KakaoLink (Kakao SDK, not on Maven Central). KakaoTalk is not
// rebuilt: sendMessage keeps the last message sent in lastMessage instead of handing it to the app.
package com.kakao.kakaolink;

import android.content.Context;

import com.kakao.util.KakaoParameterException;

public class KakaoLink {
    public static KakaoTalkLinkMessageBuilder lastMessage;

    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        return new KakaoLink();
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder();
    }

    public void sendMessage(KakaoTalkLinkMessageBuilder message, Context context) throws KakaoParameterException {
        lastMessage = message;
    }
}
