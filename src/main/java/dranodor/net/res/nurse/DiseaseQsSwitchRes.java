/*
 * Response whose obj carries pneumoniaSwitch and pneumoniaTitle, both as plain strings.
 */
package dranodor.net.res.nurse;

/**
 * 问卷开关
 */
public class DiseaseQsSwitchRes {
    public int code;
    public String msg;
    public SwitchObj obj;

    public static class SwitchObj {
        public String pneumoniaSwitch;
        public String pneumoniaTitle;
    }
}
