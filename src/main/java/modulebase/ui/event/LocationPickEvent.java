/*
 * Carries an address with its latitude and longitude as strings; nothing here parses or checks the
 * coordinates.
 */
package modulebase.ui.event;

/**
 * 地图上选中的地点
 */
public class LocationPickEvent extends BaseEvent {
    /**
     * All three start null until set.
     */
    private String address, latitude, longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
