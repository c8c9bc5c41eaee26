/* Stand-in for Tencent IM (needs Tencent's cloud): one message, a text or a custom element, kept in memory. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    private final int elemType;
    private final V2TIMCustomElem customElem;

    private V2TIMMessage(int elemType, V2TIMCustomElem customElem) {
        this.elemType = elemType;
        this.customElem = customElem;
    }

    /**
     * Holds no text, unlike a real text message, whose element carries the text.
     */
    public static V2TIMMessage text() {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_TEXT, null);
    }

    public static V2TIMMessage custom(byte[] data) {
        return new V2TIMMessage(V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
