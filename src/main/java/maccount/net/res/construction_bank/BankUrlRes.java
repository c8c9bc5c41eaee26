/*
 * Reply read directly by BankApi, with its own code and msg; Jackson skips unknown fields.
 */
package maccount.net.res.construction_bank;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankUrlRes {
	public int code;
	public String msg;
	//银行页面地址
	public String obj;
}
