/*
 * Models one page of drug search results in obj: a list of drugs with name, spec, price, sales
 * count and OTC flag, plus a lastPage flag. Each drug's id is read only through getId, while its
 * display fields are public.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:药品搜索结果
 */
public class DrugSearchListRes extends DrugBaseRes<DrugSearchListRes.DrugSearchListDetail> {

    public static class DrugSearchListDetail {
        private ArrayList<DrugSearchListDetailContent> drugList;
        /**
         * True when this reply holds the final page, so no further page should be asked for.
         */
        private boolean lastPage;

        public ArrayList<DrugSearchListDetailContent> getDrugList() {
            return drugList;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public static class DrugSearchListDetailContent {
            private String id;
            public String drugName;
            public String spec;//规格
            public String strPrice;
            public int salesVolume;//销量
            public boolean otcFlag;

            public String getId() {
                return id;
            }
        }
    }
}
