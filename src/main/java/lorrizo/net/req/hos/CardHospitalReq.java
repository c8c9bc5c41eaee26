/*
 * Request carrying a city id, whose service field is preset to one fixed hospital-list service
 * name.
 */
package lorrizo.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * Describe:请求医院的实体
 */
public class CardHospitalReq extends MBaseReq {

    private static final long serialVersionUID = 1L;

    public String cityid;
    public String service = "smarthos.yygh.ApiHospitalService.list.source";// 都是固定值


}
