/*
 * Body of the prescription confirm call that ConfirmPreTask fills and posts.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBasePageReq;

public class ConfirmPreReq extends MBasePageReq {
    public String service;
    public String consultInfoId;
    public String prescriptionId;
}
