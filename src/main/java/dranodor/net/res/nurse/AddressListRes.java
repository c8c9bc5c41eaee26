/*
 * Bare answer for the address list, which also comes back from saving, editing and deleting. code,
 * msg and succ report the outcome, and list holds the addresses. Fields are private with getters,
 * except defaultSelection on each entry, which is public and has no getter.
 */
package dranodor.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务地址列表（保存、修改、删除也回这个）
 */
public class AddressListRes {
    private int code;
    private String msg;
    private boolean succ;
    private ArrayList<AddressDetails> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSucc() {
        return succ;
    }

    public ArrayList<AddressDetails> getList() {
        return list;
    }

    /**
     * Serializable, unlike the outer answer, so a single address can be serialized on its own
     * while the list wrapper cannot.
     */
    public static class AddressDetails implements Serializable {
        private String id;
        private String provinceName;
        private String provinceCode;
        private String cityName;
        private String cityCode;
        private String countryName;
        private String countryCode;
        private String street;
        private String detailAddress;
        private String addressLongitudeLatitude;
        /**
         * A double, so it reads 0.0 whenever it was never filled.
         */
        private double money;
        private String message;
        /**
         * Public and without a getter, so it is read as a field; it is an int like AddAddressReq's
         * field of the same name.
         */
        public int defaultSelection;

        public String getId() {
            return id;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getStreet() {
            return street;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getAddressLongitudeLatitude() {
            return addressLongitudeLatitude;
        }

        public double getMoney() {
            return money;
        }

        public String getMessage() {
            return message;
        }
    }
}
