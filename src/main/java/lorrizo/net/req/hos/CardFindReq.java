/*
 * Public fields on top of MBaseReq carrying a service name, an array of visit ids and single
 * patient and card identifiers.
 */
package lorrizo.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * Describe:查找患者信息实体
 */
public class CardFindReq extends MBaseReq {
    public String service;

    public String [] patvisitIds;
    public String patvisitId;
    public String patid;
    public String medcardno;
    public String hzid;


}
