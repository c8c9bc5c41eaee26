/*
 * Plain address holder that does not extend BaseEvent. Name and coordinates sit in private fields
 * behind getters and setters, while the province, city and area codes and names are public fields
 * with setters only. toString prints all nine fields.
 */
package modulebase.ui.event;

public class NurseAddressEvent {

    private String name;
    private String latPoint;
    /**
     * The capitalised field name is reached only through getLonPoint and setLonPoint.
     */
    private String LonPoint;
    /**
     * These six fields can be set directly or through the setters below, and have no getters.
     */
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String areaCode;
    public String areaName;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example name='null'.
        return "NurseAddressEvent{" +
                "name='" + name + '\'' +
                ", latPoint='" + latPoint + '\'' +
                ", LonPoint='" + LonPoint + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatPoint() {
        return latPoint;
    }

    public void setLatPoint(String latPoint) {
        this.latPoint = latPoint;
    }

    public String getLonPoint() {
        return LonPoint;
    }

    public void setLonPoint(String lonPoint) {
        // No this. is needed because the field LonPoint differs in case from the parameter
        // lonPoint.
        LonPoint = lonPoint;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}
