/*
 * Response carrying a code, a message and the amount as a string in obj.
 */
package dranodor.net.res.nurse;

/**
 * 医护奖励金额
 */
public class MoneyRes {
    public int code;
    public String msg;
    public String obj;
}
