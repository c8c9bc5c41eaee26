/*
 * Deserialized prescription record: flat fields for the prescription itself plus nested patient,
 * doctor, diagnosis, drug and pharmacist objects, each its own static class. Jackson fills it and
 * skips JSON properties with no matching field. The outer class and all five nested classes
 * implement Serializable, so the record can go through Java serialization as long as the drug
 * list's element type can too.
 */
package brirolin.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPreHistoryRes implements Serializable {
    /*问诊信息id*/
    public String consultInfoId;
    /*创建时间*/
    public String createTime;
    /*h5url*/
    public String h5Url;
    /* 处方id*/
    public String prescriptionId;
    /*处方单号*/
    public String prescriptionNumber;
    /*处方状态*/
    public String status;
    /*处方状态描述*/
    public String statusDesc;
    /*原因*/
    public String reason;
    /*pdf url*/
    public String pdfUrl;
    /* 就诊人信息*/
    public ConsulterInfo consulterInfo;
    /*医生信息*/
    public DocInfoObj docInfo;
    /*诊断信息*/
    public ArrayList<DiagnoseObj> diagnosisInfoList;
    /*药品信息*/
    public DrugInfoObj drugInfo;
    /*药师信息*/
    public PharmacistInfo pharmacistInfo;

    /**
     * Nested objects print through their own toString; only DrugInfoObj overrides it, so patient,
     * doctor, pharmacist and each diagnosis entry print as the default class name and hash code,
     * and null references print as null.
     */
    @Override
    public String toString() {
        return "GetPreHistoryRes{" +
                "consultInfoId='" + consultInfoId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", prescriptionId='" + prescriptionId + '\'' +
                ", prescriptionNumber='" + prescriptionNumber + '\'' +
                ", status='" + status + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", reason='" + reason + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", consulterInfo=" + consulterInfo +
                ", docInfo=" + docInfo +
                ", diagnosisInfoList=" + diagnosisInfoList +
                ", drugInfo=" + drugInfo +
                ", pharmacistInfo=" + pharmacistInfo +
                '}';
    }

    /* 问诊者信息*/
    public static class ConsulterInfo implements Serializable {
        public String consulterAge;
        public String consulterIdcard;
        public String consulterId;
        public String consulterName;
        public String consulterMobile;
        public String consulterSex;
    }

    /*医生信息*/
    public static class DocInfoObj implements Serializable {
        public String docId;
        public String docName;
        public String docMobile;
        public String deptName;
    }

    /*诊断信息*/
    public static class DiagnoseObj implements Serializable {
        public String diagnosisId;
        public String diagnosisName;
    }

    /*药品信息*/
    public static class DrugInfoObj implements Serializable {
        /**
         * Elements reuse the DrugObj type declared in GetDurgListRes, so both responses share one
         * drug entry shape.
         */
        public ArrayList<GetDurgListRes.DrugObj> drugList;
        /**
         * Totals are kept as strings exactly as received; nothing here parses or checks them as
         * numbers.
         */
        public String drugTotalAmout;
        public String drugTotalPrice;
        public String drugTotalPriceDesc;

        /**
         * Prints the three totals first and drugList last, with ArrayList rendering drugList as
         * its elements' toString output in brackets.
         */
        @Override
        public String toString() {
            return "DrugInfoObj{" +
                    "drugTotalAmout='" + drugTotalAmout + '\'' +
                    ", drugTotalPrice='" + drugTotalPrice + '\'' +
                    ", drugTotalPriceDesc='" + drugTotalPriceDesc + '\'' +
                    ", drugList=" + drugList +
                    '}';
        }
    }

    public static class PharmacistInfo implements Serializable {
        public String pharmacistId;
        public String pharmacistName;
    }

}
