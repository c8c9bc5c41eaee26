/*
 * Request body naming a service plus an item id and a newsTitle.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

public class HelpDetailsReq extends MBaseReq {
	public String service;
	public String id;
	public String newsTitle;
}
