/*
 * Wraps DetailVo, the Serializable description of one service that SaveOrderReq carries to the
 * order screen. Its serviceTypeValue code separates carer from maternity service, and its type
 * code separates monthly from daily charging.
 */
package com.elvitec.pat.msupportworker.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 护工月嫂服务详情
 */
public class SupportServiceDetailsRes {

    public static class DetailVo implements Serializable {
        public String id;
        public String serviceName;
        public String orderPrice;
        public String orderPriceStr;
        //1 护工，2 月嫂
        public String serviceTypeValue;
        //1 按月，其它按天
        public String type;
        //月嫂最少服务天数
        public int serviceDay;
        public ArrayList<ServiceDayEntityDetail> serviceDayList;
        public ArrayList<String> requirementList;
        public ArrayList<String> diseaseList;
        public String mChoosedSelf;
        public String companyId;
        public String serviceStar;
        public ArrayList<String> skillList;
        public String serviceProtocalUrl;
    }

    /**
     * Each day option carries only its display value.
     */
    public static class ServiceDayEntityDetail implements Serializable {
        public String dicValue;
    }
}
