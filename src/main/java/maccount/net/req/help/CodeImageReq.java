/*
 * Request body adding a service name and patMobile to MBaseReq.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

public class CodeImageReq extends MBaseReq {
	public String service;
	public String patMobile;
}
