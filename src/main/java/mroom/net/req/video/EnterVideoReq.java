/*
 * Request body posted by EnterVideoApi with the registration id, fund type and two flags to enter
 * a video consultation room.
 */
package mroom.net.req.video;

import modulebase.net.req.MBaseReq;

/**
 * 进入视频诊室
 */
public class EnterVideoReq extends MBaseReq {
    public String service;
    public String id;//挂号id
    public String fundtype;
    public String hospflag;
    public String isMedicinePat;
}
