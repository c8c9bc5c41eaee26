/*
 * Holds only nested types. PneumoniaObj wraps the question list, and each PneumoniaQuestion
 * carries its title, answer type, options and an answer that can be set afterwards. Both types are
 * Serializable.
 */
package modulebase.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 肺炎问卷
 */
public class PneumoniaRes {

    public static class PneumoniaObj implements Serializable {
        private ArrayList<PneumoniaQuestion> questions;

        public ArrayList<PneumoniaQuestion> getQuestions() {
            // Returns the stored list itself, not a copy, so changes made through it reach this
            // object.
            return questions;
        }
    }

    public static class PneumoniaQuestion implements Serializable {
        private String title;
        /** "radio" 单选 */
        private String answerType;
        private String answer;
        private ArrayList<String> options;

        public String getTitle() {
            return title;
        }

        public String getAnswerType() {
            return answerType;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * The only setter; every other field is read-only here.
         */
        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public ArrayList<String> getOptions() {
            return options;
        }
    }
}
