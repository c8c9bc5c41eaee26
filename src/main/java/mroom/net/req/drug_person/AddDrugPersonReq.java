/*
 * Adds the new person's name, ID card number and mobile to the fields inherited from the list
 * request.
 */
package mroom.net.req.drug_person;

/**
 * 添加代开药人
 */
public class AddDrugPersonReq extends GetDrugPersonListReq {
    public String name;//姓名
    public String idcard;//身份证号
    public String mobile;//手机
}
