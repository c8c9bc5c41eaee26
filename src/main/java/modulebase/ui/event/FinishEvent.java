/*
 * Event carrying a consultation's status, content, time, doctor name, ids and a sender-defined
 * type, with name matching from BaseEvent.
 */
package modulebase.ui.event;

public class FinishEvent extends BaseEvent {


    /**
     * 是否可以评价 Y：可评价 N:不可评价
     */
    public int consultStatus;
    public String consultContent;
    public String consultTime;
    public String doctorName;
    /**
     * 可以评价时返回的Id
     */
    public int consultId;
    /**
     * 事件类型，由发出方定义
     */
    public int type;
    public String id;
}
