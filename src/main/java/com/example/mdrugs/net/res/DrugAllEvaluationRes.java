/*
 * Reply envelope whose obj is a DrugAllEvaluation: a page of evaluations, the lastPage and empty
 * flags, and stat entries that each pair a name with display text. The fields are private with
 * getters only. Nothing here assigns them, so they hold whatever the parsed reply supplied.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:药品全部评价；订单操作也以此返回 code/msg
 */
public class DrugAllEvaluationRes extends DrugBaseRes<DrugAllEvaluationRes.DrugAllEvaluation> {

    public static class DrugAllEvaluation {
        private boolean lastPage;
        private boolean empty;
        /**
         * Uses the EvaluateDetail type defined in DrugDetailsRes.Evaluate, so both replies share
         * one evaluation row shape.
         */
        private ArrayList<DrugDetailsRes.DetailsRes.Evaluate.EvaluateDetail> list;
        private ArrayList<DrugEvaluationState> stat;

        public boolean isLastPage() {
            return lastPage;
        }

        public boolean isEmpty() {
            return empty;
        }

        /**
         * Returns the stored list itself, or null when the reply had none.
         */
        public ArrayList<DrugDetailsRes.DetailsRes.Evaluate.EvaluateDetail> getList() {
            return list;
        }

        public ArrayList<DrugEvaluationState> getStat() {
            return stat;
        }
    }

    public static class DrugEvaluationState {
        private String name;//状态
        private String toolTip;//显示文字

        public String getName() {
            return name;
        }

        public String getToolTip() {
            return toolTip;
        }
    }
}
