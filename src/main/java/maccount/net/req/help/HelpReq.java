/*
 * Request body with a service name and a moduleName, which may stay unset.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

public class HelpReq extends MBaseReq {
	public String service;
	public String moduleName;
}
