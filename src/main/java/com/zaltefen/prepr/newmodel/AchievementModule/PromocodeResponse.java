/*
 * Holds the parsed reply to applying a promo code. Gson fills status and message from the
 * top-level keys, and fills the name, image and point value of one trophy through data. Callers
 * read the nested Data object, which is null when the reply carries no data key.
 */
package com.zaltefen.prepr.newmodel.AchievementModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of applying a promo code: the trophy the code unlocked.
 */
public class PromocodeResponse {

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
     * The unlocked trophy and the points it gave.
     */
    public class Data {

        /**
         * The JSON keys in the annotations, not the Java field names, decide what Gson fills, so a
         * field can be renamed but its key string must match the reply.
         */
        @SerializedName("trophy_name")
        @Expose
        private String trophyName;
        @SerializedName("trophy_image")
        @Expose
        private String trophyImage;
        /**
         * Boxed so an absent or null trophy_point stays null; unboxing it into a long without a
         * check throws a NullPointerException.
         */
        @SerializedName("trophy_point")
        @Expose
        private Long trophyPoint;

        public String getTrophyName() {
            return trophyName;
        }

        public void setTrophyName(String trophyName) {
            this.trophyName = trophyName;
        }

        public String getTrophyImage() {
            return trophyImage;
        }

        public void setTrophyImage(String trophyImage) {
            this.trophyImage = trophyImage;
        }

        public Long getTrophyPoint() {
            return trophyPoint;
        }

        public void setTrophyPoint(Long trophyPoint) {
            this.trophyPoint = trophyPoint;
        }
    }
}
