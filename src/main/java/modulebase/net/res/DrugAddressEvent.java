/*
 * Plain holder for one delivery address and its drug id, filled through setters and posted as an
 * event. Only some fields have getters. toString prints drugId, name, mobile, areaName and address
 * as one line for logging.
 */
package modulebase.net.res;

import java.util.Date;

/**
 * 选中的收货地址（EventBus 发给下单界面）
 */
public class DrugAddressEvent {
    private String drugId;
    private String address;
    private String areaCode;
    private String areaName;
    /**
     * createTime and modifyTime hold the passed Date objects by reference, so a later change to a
     * passed Date shows up here too.
     */
    private Date createTime;
    private String mobile;
    private String modifierId;
    private String modifierType;
    private String name;
    private String patId;
    private Date modifyTime;

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public void setModifierType(String modifierType) {
        this.modifierType = modifierType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        // Leaves out areaCode, patId, the modifier fields and both times; a null field prints as
        // the text null.
        return "DrugAddressEvent{drugId='" + drugId + "', name='" + name + "', mobile='" + mobile
                + "', areaName='" + areaName + "', address='" + address + "'}";
    }
}
