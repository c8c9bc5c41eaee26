/*
 * Response listing the available times as plain strings, kept in the order received.
 */
package dranodor.net.res.physical_examination;

import java.util.ArrayList;

/**
 * 体检可预约时间
 */
public class PhysicalTimeListRes {
    public int code;
    public String msg;
    public ArrayList<String> list;
}
