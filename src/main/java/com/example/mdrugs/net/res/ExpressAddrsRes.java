package com.example.mdrugs.net.res;

import java.io.Serializable;
import java.util.Date;

/**
 * 描述:收货地址
 */
public class ExpressAddrsRes implements Serializable {
    public boolean isDefault;
    public String id;
    public String address;
    public String areaCode;
    public String areaName;
    public Date createTime;
    public String mobile;
    public String modifierId;
    public String modifierType;
    public String name;
    public String patId;
    public Date modifyTime;
}
