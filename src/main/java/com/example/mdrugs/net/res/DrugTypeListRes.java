/*
 * Models the three-level drug category tree returned in obj: each first-level category holds
 * second-level ones, which in turn hold third-level ones. The first level's child list and the
 * third level's id sit behind getters, while the other names and ids are public.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:药品三级分类
 */
public class DrugTypeListRes extends DrugBaseRes<ArrayList<DrugTypeListRes.FirstDrug>> {

    public static class FirstDrug {
        public String id;
        public String name;
        private ArrayList<SecondDrug> twoDrugsClassificationList;

        public ArrayList<SecondDrug> getTwoDrugsClassificationList() {
            return twoDrugsClassificationList;
        }

        public static class SecondDrug {
            public String id;
            public String name;
            public ArrayList<ThirdDrug> threeDrugsClassificationList;

            public static class ThirdDrug {
                private String id;
                public String name;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
