/*
 * Response with code, msg and the selectable dates as strings.
 */
package com.elvitec.pat.msupportworker.net.res;

import java.util.ArrayList;

/**
 * 可选预产期
 */
public class GetExpectDateRes {
    public int code;
    public String msg;
    public ArrayList<String> list;
}
