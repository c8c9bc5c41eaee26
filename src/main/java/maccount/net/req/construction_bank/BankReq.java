/*
 * Request body that adds only a service name to MBaseReq.
 */
package maccount.net.req.construction_bank;

import modulebase.net.req.MBaseReq;

public class BankReq extends MBaseReq {
	public String service;
}
