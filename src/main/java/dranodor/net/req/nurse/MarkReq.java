/*
 * Evaluation body whose fields are all public with no setters; tagIds holds the selected tag ids.
 */
package dranodor.net.req.nurse;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

/**
 * 评价标签；提交评价时带上订单、内容和选中的标签
 */
public class MarkReq extends MBaseReq {
    public String service;

    public String orderId;
    public String content;
    public ArrayList<String> tagIds;
}
