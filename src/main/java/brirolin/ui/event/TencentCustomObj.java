/*
 * A serializable holder that pairs an int message type with a string payload.
 */
package brirolin.ui.event;

import java.io.Serializable;

/**
 * 腾讯会话消息自定义格式
 */
public class TencentCustomObj implements Serializable {
    public int messageType;
    public String datas;
}
