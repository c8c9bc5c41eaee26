/*
 * Reply for getDrugDetails whose obj holds the drug itself and an evaluation summary. DrugDetails
 * and ChannelDetails implement Serializable, so a drug can be put into an Intent or Bundle;
 * Evaluate does not implement it.
 */
package com.example.mdrugs.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:药品详情
 */
public class DrugDetailsRes extends DrugBaseRes<DrugDetailsRes.DetailsRes> {

    public static class DetailsRes {
        public DrugDetails drug;
        public Evaluate evaluate;

        public static class DrugDetails implements Serializable {
            /**
             * Private with a getter, unlike the display fields next to it, which are public.
             */
            private String id;
            public String drugName;
            public String spec;
            public String strPrice;
            public boolean otcFlag;
            /**
             * Each entry carries one channel string in its channel field.
             */
            private ArrayList<ChannelDetails> appChannels;

            public String getId() {
                return id;
            }

            public ArrayList<ChannelDetails> getAppChannels() {
                return appChannels;
            }
        }

        public static class ChannelDetails implements Serializable {
            public String channel;
        }

        public static class Evaluate {
            /**
             * Kept apart from list, so the count need not equal the number of entries returned.
             */
            public int total;//评价总数
            public ArrayList<EvaluateDetail> list;

            public static class EvaluateDetail {
                public String userName;
                public int star;
                public String content;
                public String createTime;
            }
        }
    }
}
