// Stand-in for com.kakao.kakaolink.KakaoTalkLinkMessageBuilder (Kakao SDK, not on Maven Central):
// keeps the text and image of a KakaoTalk link message.
package com.kakao.kakaolink;

import com.kakao.util.KakaoParameterException;

public class KakaoTalkLinkMessageBuilder {
    public String text;
    public String imageSrc;

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        this.text = text;
        return this;
    }

    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
        this.imageSrc = src;
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text, AppActionBuilder.AppAction action) throws KakaoParameterException {
        return this;
    }
}
