/*
 * Response carrying a code, a message and a single text value in obj.
 */
package dranodor.net.res.nurse;

/**
 * 疫情防控信息
 */
public class DiseaseControllerRes {
    public int code;
    public String msg;
    public String obj;
}
