/*
 * Collects the data for creating a service order: service address and visit date, amount, patient
 * and disease ids, a description, image addresses, consumable and transport choices, questionnaire
 * answers and a coupon. Apart from service and couponId, which are public and have no accessors,
 * every field is private with a getter and setter pair. Every value is a String or a list, flags
 * such as isMedicalTool and isTransportService included, and no field has a default. The caller
 * must set each value the endpoint needs, in whatever text format that endpoint expects.
 */
package dranodor.net.req.nurse;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.PneumoniaRes;

/**
 * 描述：创建订单请求数据
 */
public class SaveOrderListReq extends MBaseReq {
    public String service;

    /**
     * 服务地址（医护上门\/邮寄地址）
     */
    private String serviceAddress;

    /**
     * 上门时间
     */
    private String doorDate;

    /**
     * 订单金额
     */
    private String amount;

    /**
     * 服务包详情id
     */
    private String detailId;

    /**
     * 家庭关系id
     */
    private String patientId;

    /**
     * 病名id
     */
    private String diseaseId;

    /**
     * 病情描述
     */
    private String description;

    /**
     * Only a longitude value is held; the class has no matching latitude field.
     */
    private String addressLongitude;

    /**
     * 地址id
     */
    private String addressId;

    /**
     * 是否需要订购医疗耗材
     */
    private String isMedicalTool;

    private String loginUserId;

    /**
     * 处方单图片地址
     */
    private String prescriptionImageUrl;

    /**
     * 药品图片地址
     */
    private String medicinalImageUrl;

    /**
     * 病情图片
     */
    private String imageUrl;

    /**
     * 是否使用救护车陪护
     */
    private String isTransportService;

    /**
     * 可选耗材ID
     */
    private ArrayList<String> canChooseConsumablesIdList;
    /**
     * 问答数据
     */
    private ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaAnswers;

    /**优惠券id*/
    public String couponId;

    /**
     * service and couponId are left out of this text. Lists print through their own toString, so a
     * null list shows as null and each PneumoniaQuestion appears in the form its own toString
     * gives.
     */
    @Override
    public String toString() {
        return "SaveOrderListReq{" +
                "serviceAddress=\'" + serviceAddress + "\'" +
                ", doorDate=\'" + doorDate + "\'" +
                ", amount=\'" + amount + "\'" +
                ", detailId=\'" + detailId + "\'" +
                ", patientId=\'" + patientId + "\'" +
                ", diseaseId=\'" + diseaseId + "\'" +
                ", description=\'" + description + "\'" +
                ", addressLongitude=\'" + addressLongitude + "\'" +
                ", addressId=\'" + addressId + "\'" +
                ", isMedicalTool=\'" + isMedicalTool + "\'" +
                ", prescriptionImageUrl=\'" + prescriptionImageUrl + "\'" +
                ", medicinalImageUrl=\'" + medicinalImageUrl + "\'" +
                ", loginUserId=\'" + loginUserId + "\'" +
                ", imageUrl=\'" + imageUrl + "\'" +
                ", isTransportService=\'" + isTransportService + "\'" +
                ", canChooseConsumablesIdList=" + canChooseConsumablesIdList +
                ", pneumoniaAnswers=" + pneumoniaAnswers +
                "}";
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getDoorDate() {
        return doorDate;
    }

    public void setDoorDate(String doorDate) {
        this.doorDate = doorDate;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it change this
     * request.
     */
    public ArrayList<PneumoniaRes.PneumoniaQuestion> getPneumoniaAnswers() {
        return pneumoniaAnswers;
    }

    /**
     * Keeps the caller's list as given; later edits to that list change what this request holds.
     */
    public void setPneumoniaAnswers(ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaAnswers) {
        this.pneumoniaAnswers = pneumoniaAnswers;
    }

    /**
     * Returns the stored consumable id list itself, so edits by the caller reach this request.
     */
    public ArrayList<String> getCanChooseConsumablesIdList() {
        return canChooseConsumablesIdList;
    }

    public String getIsTransportService() {
        return isTransportService;
    }

    public void setIsTransportService(String isTransportService) {
        this.isTransportService = isTransportService;
    }

    /**
     * Stores the caller's list without copying it, as setPneumoniaAnswers does.
     */
    public void setCanChooseConsumablesIdList(ArrayList<String> canChooseConsumablesIdList) {
        this.canChooseConsumablesIdList = canChooseConsumablesIdList;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    /**
     * amount is kept as text, so no rounding, parsing or range check happens here; the string the
     * caller passes, for example "12.50", is stored and sent exactly as given.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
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

    public String getAddressLongitude() {
        return addressLongitude;
    }

    public void setAddressLongitude(String addressLongitude) {
        this.addressLongitude = addressLongitude;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getIsMedicalTool() {
        return isMedicalTool;
    }

    public void setIsMedicalTool(String isMedicalTool) {
        this.isMedicalTool = isMedicalTool;
    }

    public String getPrescriptionImageUrl() {
        return prescriptionImageUrl;
    }

    public void setPrescriptionImageUrl(String prescriptionImageUrl) {
        this.prescriptionImageUrl = prescriptionImageUrl;
    }

    public String getMedicinalImageUrl() {
        return medicinalImageUrl;
    }

    public void setMedicinalImageUrl(String medicinalImageUrl) {
        this.medicinalImageUrl = medicinalImageUrl;
    }
}
