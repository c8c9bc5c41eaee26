/*
 * Carries the drug mall's configuration in obj: the option lists for symptoms and relationships,
 * and three text fields about the service provider.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:药品商城配置
 */
public class DrugGetConfigRes extends DrugBaseRes<DrugGetConfigRes.GetConfig> {

    public static class GetConfig {
        public ArrayList<String> symptomsList;//症状
        public ArrayList<String> relationshipList;//关系
        public String serviceProvider;
        public String serviceQualificationCertificate;
        public String tradeQualificationCertificate;
    }
}
