/*
 * Number query for one schedule entry, keyed by schid plus an ampm code of "1" or "2".
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

public class NumberReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryNumberService.selectNum";
    //医生班次id
    public String schid;
    //上午：传1,下午：传2
    public String ampm;
    public String sfSsPb;//  仅在线排班
}
