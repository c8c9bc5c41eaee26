/*
 * Holds a tool-kit query reply as plain mutable beans. At the top sit a status made of msg, succ
 * and code, an optional flat list of ToolsDetails, and an obj of type ToolsRes. The obj splits
 * items into a required group, an optional group and one transport service entry. Both groups
 * carry their own ToolsDetails lists, so the same item type can be reached through getList() or
 * through getObj() and one of the group getters. Nothing is validated or derived: every field
 * stays null, zero or false until its setter runs, and the nested toString methods print the whole
 * tree from the top object.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 获取工具包返回对象
 */
public class GetToolsRes {

    private String msg;
    /**
     * succ is read through isSucc, the boolean getter form, while code is a plain int; nothing
     * here checks one against the other, so a reply can carry succ false with any code.
     */
    private boolean succ;
    private int code;
    /**
     * obj and list are independent: setting one never fills or checks the other, so a reader has
     * to handle either one being null.
     */
    private ToolsRes obj;
    private ArrayList<ToolsDetails> list;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ToolsRes getObj() {
        return obj;
    }

    public void setObj(ToolsRes obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // Fields print in the order code, msg, succ, list, obj; for example code 200, msg "ok",
        // succ true and nothing else set gives GetToolsRes{code=200, msg='ok', succ=true,
        // list=null, obj=null}.
        return "GetToolsRes{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", succ=" + succ +
                ", list=" + list +
                ", obj=" + obj +
                '}';
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    /**
     * Returns the stored list itself, not a copy, so a change a caller makes to it shows up in
     * this object and in its toString.
     */
    public ArrayList<ToolsDetails> getList() {
        return list;
    }

    public void setList(ArrayList<ToolsDetails> list) {
        this.list = list;
    }

    /**
     * ToolsRes only groups three sub-objects; any of them may be null, and string concatenation
     * then prints null in its place.
     */
    public static class ToolsRes {

        /**
         * The field names end in Vo while the types are NecessaryToolsRes and UnnecessaryToolsRes;
         * the accessor names follow the fields, so the bean properties are availableConsumablesVo
         * and canChooseConsumablesVo.
         */
        private NecessaryToolsRes availableConsumablesVo;
        private UnnecessaryToolsRes canChooseConsumablesVo;
        private HomeClassificationTransportVo homeClassificationTransportVo;

        public NecessaryToolsRes getAvailableConsumablesVo() {
            return availableConsumablesVo;
        }

        public void setAvailableConsumablesVo(NecessaryToolsRes availableConsumablesVo) {
            this.availableConsumablesVo = availableConsumablesVo;
        }

        public UnnecessaryToolsRes getCanChooseConsumablesVo() {
            return canChooseConsumablesVo;
        }

        public void setCanChooseConsumablesVo(UnnecessaryToolsRes canChooseConsumablesVo) {
            this.canChooseConsumablesVo = canChooseConsumablesVo;
        }

        public HomeClassificationTransportVo getHomeClassificationTransportVo() {
            return homeClassificationTransportVo;
        }

        public void setHomeClassificationTransportVo(HomeClassificationTransportVo homeClassificationTransportVo) {
            this.homeClassificationTransportVo = homeClassificationTransportVo;
        }

        @Override
        public String toString() {
            return "ToolsRes{" +
                    "availableConsumablesVo=" + availableConsumablesVo +
                    ", canChooseConsumablesVo=" + canChooseConsumablesVo +
                    ", homeClassificationTransportVo=" + homeClassificationTransportVo +
                    '}';
        }
    }

    /**
     * NecessaryToolsRes and UnnecessaryToolsRes have the same shape: a show flag, a total and an
     * item list. Their list properties have different names, availablehomeConsumablesList with a
     * lower-case h here and canChooseHomeConsumablesList there, so code handling both must use
     * each class's own accessor.
     */
    public static class NecessaryToolsRes {

        /**
         * isShow is kept as text, not boolean; nothing here parses it, so callers decide which
         * values count as shown.
         */
        private String isShow;
        /**
         * totalMoney is a string stored apart from the items and is never recomputed from their
         * money values when the list changes.
         */
        private String totalMoney;
        private ArrayList<ToolsDetails> availablehomeConsumablesList;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public ArrayList<ToolsDetails> getAvailablehomeConsumablesList() {
            return availablehomeConsumablesList;
        }

        public void setAvailablehomeConsumablesList(ArrayList<ToolsDetails> availablehomeConsumablesList) {
            this.availablehomeConsumablesList = availablehomeConsumablesList;
        }

        @Override
        public String toString() {
            return "NecessaryToolsRes{" +
                    "isShow='" + isShow + '\'' +
                    ", totalMoney='" + totalMoney + '\'' +
                    ", availablehomeConsumablesList=" + availablehomeConsumablesList +
                    '}';
        }
    }

    public static class UnnecessaryToolsRes {

        private String isShow;
        private String totalMoney;
        private ArrayList<ToolsDetails> canChooseHomeConsumablesList;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public ArrayList<ToolsDetails> getCanChooseHomeConsumablesList() {
            return canChooseHomeConsumablesList;
        }

        public void setCanChooseHomeConsumablesList(ArrayList<ToolsDetails> canChooseHomeConsumablesList) {
            this.canChooseHomeConsumablesList = canChooseHomeConsumablesList;
        }

        @Override
        public String toString() {
            return "UnnecessaryToolsRes{" +
                    "isShow='" + isShow + '\'' +
                    ", totalMoney='" + totalMoney + '\'' +
                    ", canChooseHomeConsumablesList=" + canChooseHomeConsumablesList +
                    '}';
        }
    }

    /**
     * HomeClassificationTransportVo is a single service entry rather than a list; its show flag
     * isShowTransport and its servicePrice are strings with no parsing here.
     */
    public static class HomeClassificationTransportVo {

        private String classificationDetailId;
        /**
         * The names h5Introduction, serviceName and servicePrice also appear on
         * NurseServiceTypeRes.AllService.ServiceDetails.
         */
        private String h5Introduction;
        private String isShowTransport;
        private String remark;
        private String serviceName;
        private String servicePrice;

        public String getClassificationDetailId() {
            return classificationDetailId;
        }

        public void setClassificationDetailId(String classificationDetailId) {
            this.classificationDetailId = classificationDetailId;
        }

        public String getH5Introduction() {
            return h5Introduction;
        }

        public void setH5Introduction(String h5Introduction) {
            this.h5Introduction = h5Introduction;
        }

        public String getIsShowTransport() {
            return isShowTransport;
        }

        public void setIsShowTransport(String isShowTransport) {
            this.isShowTransport = isShowTransport;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        @Override
        public String toString() {
            return "HomeClassificationTransportVo{" +
                    "classificationDetailId='" + classificationDetailId + '\'' +
                    ", h5Introduction='" + h5Introduction + '\'' +
                    ", isShowTransport='" + isShowTransport + '\'' +
                    ", remark='" + remark + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", servicePrice='" + servicePrice + '\'' +
                    '}';
        }
    }

    /**
     * ToolsDetails is one consumable item: count is an int and money and price are doubles, while
     * the audit fields such as createTime and modifyTime stay strings with no date parsing.
     */
    public static class ToolsDetails {

        private String consumablesName;
        private int count;
        private String creatorId;
        private String createTime;
        private String creatorType;
        private String detailId;
        private String id;
        private String modifierId;
        private String modifierType;
        private String modifyTime;
        /**
         * money is stored apart from price and count, and no method here multiplies them; setting
         * price to 2.5 and count to 4 leaves money at 0.0 until setMoney is called.
         */
        private double money;
        private double price;
        private String sorted;
        private String remark;
        private String unit;

        /**
         * isChoosed starts false on every new item and changes only through setChoosed; under bean
         * naming the pair isChoosed/setChoosed exposes it as the property choosed, not isChoosed.
         */
        private boolean isChoosed = false;

        public boolean isChoosed() {
            return isChoosed;
        }

        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
        }

        public String getConsumablesName() {
            return consumablesName;
        }

        public void setConsumablesName(String consumablesName) {
            this.consumablesName = consumablesName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(String creatorType) {
            this.creatorType = creatorType;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModifierId() {
            return modifierId;
        }

        public void setModifierId(String modifierId) {
            this.modifierId = modifierId;
        }

        public String getModifierType() {
            return modifierType;
        }

        public void setModifierType(String modifierType) {
            this.modifierType = modifierType;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getSorted() {
            return sorted;
        }

        public void setSorted(String sorted) {
            this.sorted = sorted;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            // Every field is printed here, with isChoosed last, so the selection state shows next
            // to the item data.
            return "ToolsDetails{" +
                    "consumablesName='" + consumablesName + '\'' +
                    ", count=" + count +
                    ", creatorId='" + creatorId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", creatorType='" + creatorType + '\'' +
                    ", detailId='" + detailId + '\'' +
                    ", id='" + id + '\'' +
                    ", modifierId='" + modifierId + '\'' +
                    ", modifierType='" + modifierType + '\'' +
                    ", modifyTime='" + modifyTime + '\'' +
                    ", money=" + money +
                    ", price=" + price +
                    ", sorted='" + sorted + '\'' +
                    ", remark='" + remark + '\'' +
                    ", unit='" + unit + '\'' +
                    ", isChoosed=" + isChoosed +
                    '}';
        }
    }
}
