/*
 * Body for the phone change: service name, SMS code ids and codes for the old and new numbers, and
 * the new number.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

public class PhoneBindingReq extends MBaseReq {
	public String service;
	public String oldCid;
	public String oldCode;
	public String newCid;
	public String newCode;
	public String patMobile;
}
