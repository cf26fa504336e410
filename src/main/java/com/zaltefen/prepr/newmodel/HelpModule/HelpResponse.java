/*
 * Maps the help questions JSON with Gson into an envelope whose nested Data holds two lists of the
 * Faq type and one list of PointRule entries. Faq and PointRule are inner classes of Data, which
 * is itself inner to HelpResponse, so outside code names them HelpResponse.Data.Faq and
 * HelpResponse.Data.PointRule. Every nested type implements Serializable too, because Java
 * serialization fails with NotSerializableException at the first list element whose class does
 * not.
 */
package com.zaltefen.prepr.newmodel.HelpModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to the help questions call: popular and full FAQ lists and the point rules. Serializable
 * because the FAQ and point rule lists travel to their screens in an Intent.
 */
public class HelpResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class: each instance holds a hidden reference to an enclosing
     * HelpResponse, and Java serialization writes that reference along with the object when it is
     * set, so the enclosing types must stay Serializable as well.
     */
    public class Data implements Serializable {

        /**
         * popularFaq and faq share the Faq type but come from separate keys; a question sent in
         * both lists becomes two distinct objects.
         */
        @SerializedName("popular_faq")
        @Expose
        private List<Faq> popularFaq = null;
        @SerializedName("faq")
        @Expose
        private List<Faq> faq = null;
        @SerializedName("point_rules")
        @Expose
        private List<PointRule> pointRules = null;

        public List<Faq> getPopularFaq() {
            return popularFaq;
        }

        public void setPopularFaq(List<Faq> popularFaq) {
            this.popularFaq = popularFaq;
        }

        public List<Faq> getFaq() {
            return faq;
        }

        public void setFaq(List<Faq> faq) {
            this.faq = faq;
        }

        public List<PointRule> getPointRules() {
            return pointRules;
        }

        public void setPointRules(List<PointRule> pointRules) {
            this.pointRules = pointRules;
        }

        /**
         * One question with its answer text.
         */
        public class Faq implements Serializable {

            @SerializedName("question")
            @Expose
            private String question;
            @SerializedName("description")
            @Expose
            private String description;

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * One way of earning points: the label of the action and the points it gives.
         */
        public class PointRule implements Serializable {

            @SerializedName("label")
            @Expose
            private String label;
            /**
             * value is an Integer, so it is null when the key is missing and unboxing it to an int
             * then throws.
             */
            @SerializedName("value")
            @Expose
            private Integer value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public Integer getValue() {
                return value;
            }

            public void setValue(Integer value) {
                this.value = value;
            }
        }
    }
}
