/*
 * Search filters for the doctor list, with paging taken from MBasePageReq. service is preset, and
 * an unset Boolean flag stays null, which is not the same as false.
 */
package dranodor.net.req.home;

import modulebase.net.req.MBasePageReq;

/**
 * 搜索医生列表
 */
public class SearchDocListReq extends MBasePageReq {

    public String consultType; //问询类型
    public String deptId; //科室id
    public String keyWord; //关键字
    public Boolean orderByDocTitle; //是否按医生级别排序
    public Boolean orderByNum; //是否按销售量排序
    public Boolean orderByScore; //是否按评分排序
    public String service = "smarthos.user.doc.search";
}
