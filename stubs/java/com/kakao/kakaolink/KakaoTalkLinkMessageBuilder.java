// Stand-in for com.kakao.kakaolink.KakaoTalkLinkMessageBuilder (Kakao SDK, not on Maven Central):
// collects the parts of a KakaoTalk link message.
package com.kakao.kakaolink;

import com.kakao.util.KakaoParameterException;

public class KakaoTalkLinkMessageBuilder {
    public String text;
    public String imageSrc;
    public int imageWidth, imageHeight;
    public String buttonText;
    public AppActionBuilder.AppAction buttonAction;

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        this.text = text;
        return this;
    }

    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
        this.imageSrc = src;
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text, AppActionBuilder.AppAction action) throws KakaoParameterException {
        this.buttonText = text;
        this.buttonAction = action;
        return this;
    }
}
