package modulebase.ui.event;

import modulebase.net.res.pat.IllPatRes;

/**
 * Read type before using patientInfo, which may be null.
 */
public class PatChangeEvent extends BaseEvent {
    public IllPatRes patientInfo;//改变后的玩家信息不为空（修改后的信息），为空时（删除这个人,切换为注册的那个人）
    /**
     * 0 添加，1修改，2删除
     */
    public int type;
}
