/*
 * Request body for adding, editing or deleting a service address. The private fields have setters
 * only and are read by whatever serializes the body. service stays public so the sending task can
 * stamp it.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 新增、修改、删除服务地址
 */
public class AddAddressReq extends MBaseReq {
    public String service;
    /**
     * Whether this id is set is the only difference between an edit or delete and an add in this
     * body; nothing here checks it.
     */
    private String addressId;
    private String loginUserId;
    private String provinceCode;
    private String cityCode;
    private String countryCode;
    private String street;
    private String detailAddress;
    /**
     * An int defaults to 0 when the setter is never called, unlike the String fields, which stay
     * null.
     */
    private int defaultSelection;
    private String addressLongitudeLatitude;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDefaultSelection(int defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public void setAddressLongitudeLatitude(String addressLongitudeLatitude) {
        this.addressLongitudeLatitude = addressLongitudeLatitude;
    }
}
