/*
 * Notification event with type, title, message, send date, sender and extra text, plus BaseEvent
 * name matching.
 */
package modulebase.ui.event;

import java.util.Date;

public class NoticeEvent extends BaseEvent {

    /**
     * 通知类型
     */
    public int type;

    /**
     * 通知标题
     */
    public String title;

    /**
     * 通知推送内容
     */
    public String message;

    /**
     * 通知时间
     */
    public Date sendDate;

    /**
     * 通知发送方名称
     */
    public String sender;

    /**
     * 通知拓展信息
     */
    public String extra;

    /**
     * Defaults to false, and nothing here sets it.
     */
    public boolean isRead;
}
