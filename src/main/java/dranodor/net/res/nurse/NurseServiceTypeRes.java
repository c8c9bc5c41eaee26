/*
 * Models the nursing service catalogue reply as Jackson-bindable, Serializable beans: a code and
 * msg, a list of AllService categories each holding its ServiceDetails entries, and an obj of type
 * ServiceSwitch with an announcement and a category switch. Every class carries
 * @JsonIgnoreProperties(ignoreUnknown = true), so extra keys in the JSON are skipped instead of
 * failing the binding. All nested types are static and implement Serializable, as does ArrayList,
 * so the whole tree can pass through Java serialization. No field is checked or computed; values
 * keep their defaults until set.
 */
package dranodor.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 护理服务类型的对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseServiceTypeRes implements Serializable {

    private int code;
    private ArrayList<AllService> list;
    private ServiceSwitch obj;

    public int getCode() {
        return code;
    }

    public ArrayList<AllService> getList() {
        return list;
    }

    public void setList(ArrayList<AllService> list) {
        this.list = list;
    }

    public ServiceSwitch getObj() {
        return obj;
    }
    /**
     * msg is public and also has getMsg/setMsg, which Jackson joins into one property named msg.
     */
    public String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(ServiceSwitch obj) {
        this.obj = obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The string form prints code, list and obj only, with msg left out; code 0, an empty list and
     * no obj give NurseServiceTypeRes{code=0, list=[], obj=null}.
     */
    @Override
    public String toString() {
        return "NurseServiceTypeRes{" +
                "code=" + code +
                ", list=" + list +
                ", obj=" + obj +
                '}';
    }

    /**
     * AllService is one category: a name, hosId, icon, id and its own list of ServiceDetails
     * entries.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AllService implements Serializable {

        private String classificationName;
        private String hosId;
        private String icon;
        private String id;
        /**
         * The field is homeClassificationDetailList but its accessors are getList/setList, so the
         * bean property Jackson derives from them is list, and toString labels it list too.
         */
        private ArrayList<ServiceDetails> homeClassificationDetailList;

        public String getClassificationName() {
            return classificationName;
        }

        public void setClassificationName(String classificationName) {
            this.classificationName = classificationName;
        }

        public String getHosId() {
            return hosId;
        }

        public void setHosId(String hosId) {
            this.hosId = hosId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public String toString() {
            return "AllService{" +
                    "classificationName='" + classificationName + '\'' +
                    ", hosId='" + hosId + '\'' +
                    ", icon='" + icon + '\'' +
                    ", id='" + id + '\'' +
                    ", list=" + homeClassificationDetailList +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored list, not a copy.
         */
        public ArrayList<ServiceDetails> getList() {
            return homeClassificationDetailList;
        }

        public void setList(ArrayList<ServiceDetails> homeClassificationDetailList) {
            this.homeClassificationDetailList = homeClassificationDetailList;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ServiceDetails implements Serializable {

            /**
             * Prices and introductions are strings here, as in
             * GetToolsRes.HomeClassificationTransportVo, so no numeric parsing happens in this
             * class.
             */
            private String h5Introduction;
            private String hosId;
            private String icon;
            private String id;
            private String logoIcon;
            private String serviceName;
            private String servicePrice;
            private String uploadFileDesc;
            //肺炎手机端开关
            private String pneumoniaSwitch;
            //上传文件标识
            private boolean fileFlag;
            private String pneumoniaTitle;

            /**
             * distanceFlag is a public field with no accessors, so Jackson binds it directly by
             * its name; toString leaves it out.
             */
            public boolean distanceFlag;

            public String getPneumoniaTitle() {
                return pneumoniaTitle;
            }

            public void setPneumoniaTitle(String pneumoniaTitle) {
                this.pneumoniaTitle = pneumoniaTitle;
            }

            @Override
            public String toString() {
                return "ServiceDetails{" +
                        "h5Introduction='" + h5Introduction + '\'' +
                        ", hosId='" + hosId + '\'' +
                        ", icon='" + icon + '\'' +
                        ", id='" + id + '\'' +
                        ", logoIcon='" + logoIcon + '\'' +
                        ", serviceName='" + serviceName + '\'' +
                        ", servicePrice='" + servicePrice + '\'' +
                        ", uploadFileDesc='" + uploadFileDesc + '\'' +
                        ", pneumoniaSwitch='" + pneumoniaSwitch + '\'' +
                        ", fileFlag=" + fileFlag +
                        ", pneumoniaTitle='" + pneumoniaTitle + '\'' +
                        '}';
            }

            /**
             * fileFlag is read through isFileFlag, the boolean getter form, so its property name
             * stays fileFlag.
             */
            public boolean isFileFlag() {
                return fileFlag;
            }

            public String getPneumoniaSwitch() {
                return pneumoniaSwitch;
            }

            public void setPneumoniaSwitch(String pneumoniaSwitch) {
                this.pneumoniaSwitch = pneumoniaSwitch;
            }

            public void setFileFlag(boolean fileFlag) {
                this.fileFlag = fileFlag;
            }

            public String getH5Introduction() {
                return h5Introduction;
            }

            public void setH5Introduction(String h5Introduction) {
                this.h5Introduction = h5Introduction;
            }

            public String getUploadFileDesc() {
                return uploadFileDesc;
            }

            public void setUploadFileDesc(String uploadFileDesc) {
                this.uploadFileDesc = uploadFileDesc;
            }

            public String getHosId() {
                return hosId;
            }

            public void setHosId(String hosId) {
                this.hosId = hosId;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLogoIcon() {
                return logoIcon;
            }

            public void setLogoIcon(String logoIcon) {
                this.logoIcon = logoIcon;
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
        }
    }

    /**
     * ServiceSwitch keeps both values as strings; classificationSwitch is not parsed here, so
     * callers interpret its values.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ServiceSwitch implements Serializable {

        private String announcementContent;
        private String classificationSwitch;

        @Override
        public String toString() {
            return "ServiceSwitch{" +
                    "announcementContent='" + announcementContent + '\'' +
                    ", classificationSwitch='" + classificationSwitch + '\'' +
                    '}';
        }

        public String getAnnouncementContent() {
            return announcementContent;
        }

        public void setAnnouncementContent(String announcementContent) {
            this.announcementContent = announcementContent;
        }

        public String getClassificationSwitch() {
            return classificationSwitch;
        }

        public void setClassificationSwitch(String classificationSwitch) {
            this.classificationSwitch = classificationSwitch;
        }
    }
}
