/*
 * Holds a status code, a message and one string payload; AddDrugPersonActivity treats code 0 as
 * success.
 */
package mroom.net.res.drug_person;

/**
 * 代开药提示
 */
public class GetDrugPersonTipsRes {
    public int code;
    public String msg;
    public String obj;
}
