/*
 * Request body for an about-us lookup: the service name and the id of the entry.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

public class AboutUsDetailsReq extends MBaseReq {
	public String service;
	/**
	 * 咨询主键
	 */
	public String id;
}
