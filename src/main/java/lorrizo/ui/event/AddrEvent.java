/*
 * Address event carrying a type and an address; setTargetClasses forwards the given classes to
 * BaseEvent's addClasses.
 */
package lorrizo.ui.event;

import lorrizo.net.res.express.ExpressAddrRes;

import modulebase.ui.event.BaseEvent;

/**
 * 地址事件：type 1 新增，2 修改，选择地址时为其请求码；bean 为该地址
 */
public class AddrEvent extends BaseEvent {
    public int type;
    public ExpressAddrRes bean;

    public void setTargetClasses(Class<?>... classes) {
        addClasses(classes);
    }
}
