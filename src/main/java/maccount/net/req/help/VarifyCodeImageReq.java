/*
 * Request body adding service, patMobile, businessId and calculationResult fields to MBaseReq.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

public class VarifyCodeImageReq extends MBaseReq {
	public String service;
	public String patMobile;
	public String businessId;
	public String calculationResult;
}
