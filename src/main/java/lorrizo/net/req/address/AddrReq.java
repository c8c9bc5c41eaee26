/*
 * Single request body shared by all address calls. service selects the operation, and id is null
 * for adding and for listing.
 */
package lorrizo.net.req.address;

import modulebase.net.req.MBaseReq;

/**
 * 收货地址：列表、新增、修改、删除、设为默认
 */
public class AddrReq extends MBaseReq {
    public String service;
    public String id;
    public String name;
    public String mobile;
    public String areaCode;
    public String address;
    public boolean isDefault;
}
