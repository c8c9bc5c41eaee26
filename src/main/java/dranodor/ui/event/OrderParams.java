/*
 * Collects the parts of a home-service order that separate pages fill in: address with its fee and
 * note, visit date and time slot with its price, patient, service count, disease, description and
 * transport. The object is Serializable, so it can be passed to each page inside an Intent and
 * returned filled in. Only distanceFlag is a public field; every other value goes through a getter
 * and setter.
 */
package dranodor.ui.event;

import java.io.Serializable;

/**
 * 上门服务下单信息：填写页把它交给地址、时间、患者、转运页，各页填好后经 EventBus 发回
 */
public class OrderParams implements Serializable {
    /**
     * The only field with no accessors, read and written directly.
     */
    public boolean distanceFlag;
    private String address;
    private String addressId;
    /**
     * The two doubles, addressMoney and timePrice, are 0.0 until set, so an unset fee cannot be
     * told apart from a real zero.
     */
    private double addressMoney;
    private String addressNote;
    private String doorDate;
    private String timeText;
    private double timePrice;
    /**
     * The string fields are null until set.
     */
    private String patientId;
    private String patientText;
    /**
     * The service count is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String serviceCount;
    private String diseaseId;
    private String description;
    /**
     * Starts at 0 when never set.
     */
    private int transport;

    public String getAddress() {
        // No serialVersionUID is declared, so Java derives one from the class shape. Adding or
        // changing fields makes copies serialized by the older form fail to deserialize.
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public double getAddressMoney() {
        return addressMoney;
    }

    public void setAddressMoney(double addressMoney) {
        this.addressMoney = addressMoney;
    }

    public String getAddressNote() {
        return addressNote;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }

    public String getDoorDate() {
        return doorDate;
    }

    public void setDoorDate(String doorDate) {
        this.doorDate = doorDate;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public double getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(double timePrice) {
        this.timePrice = timePrice;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientText() {
        return patientText;
    }

    public void setPatientText(String patientText) {
        this.patientText = patientText;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }
}
