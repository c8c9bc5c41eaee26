/*
 * Holds one chosen area as three name and code pairs for province, city and country. Every field
 * starts as null and stays null until its setter is called, so a reader must allow for a level
 * that was never filled.
 */
package dranodor.ui.event;

/**
 * 选中的省市区（ProvincePicker 以 11113 交回）
 */
public class AreaSelection {
    /**
     * The province name, with its code in the next field.
     */
    private String provinceName;
    private String provinceCode;
    /**
     * The city name and code, the second level under the province.
     */
    private String cityName;
    private String cityCode;
    /**
     * The country name and code, the third level.
     */
    private String countryName;
    private String countryCode;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
