/*
 * Response with a list of tags, each an id and a display name.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 评价标签
 */
public class NurseEvaluateMarkerRes {
    public int code;
    public String msg;
    public ArrayList<Marker> list;

    public static class Marker {
        public String id;
        public String name;
    }
}
