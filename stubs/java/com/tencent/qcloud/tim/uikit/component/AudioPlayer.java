/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): the voice player; the stand-in chat has no voice input, so nothing plays. */
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
