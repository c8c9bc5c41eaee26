package lorrizo.ui.event;

import lorrizo.net.res.express.ExpressAddrRes;

import modulebase.ui.event.BaseEvent;

/**
 * 地址事件：type 1 新增，2 修改；code 为选择地址时的请求码，address 为选中的地址
 */
public class AddrEvent extends BaseEvent {
    public int code;
    public int type;
    public ExpressAddrRes address;
    public ExpressAddrRes bean;

    public void setTargetClasses(Class<?>... classes) {
        addClasses(classes);
    }
}
