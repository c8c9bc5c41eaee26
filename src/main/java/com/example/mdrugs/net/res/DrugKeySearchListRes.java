/*
 * Carries search suggestions as a list in obj; each suggestion exposes only its drug name, through
 * a getter.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:搜索联想词
 */
public class DrugKeySearchListRes extends DrugBaseRes<ArrayList<DrugKeySearchListRes.KeyWordDetails>> {

    public static class KeyWordDetails {
        private String drugName;

        public String getDrugName() {
            return drugName;
        }
    }
}
