/*
 * Holds the parsed reply of the challenge medals request as plain data. Gson fills the status, the
 * message and a list of medals, and each medal carries its points and a list of challenge
 * placings. Nothing here computes or checks values. Every getter returns what was parsed or last
 * set, and a key absent from the JSON leaves its field null.
 */
package com.zaltefen.prepr.newmodel.AchievementModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the challenge medals request: one entry per medal with the challenges it was
 * won in.
 */
public class AchChallengeResponse {

    /**
     * Status text exactly as the server sent it. The class does not interpret it, so callers that
     * need to tell success from failure read this value themselves.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * One element per medal. It is null rather than an empty list when the reply has no data key,
     * so callers should check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * A challenge medal with its points and the placings it was won for.
     */
    public class Datum {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Boxed so that a missing point key leaves null; unboxing that null into a long throws a
         * NullPointerException. The JSON key here is point, singular, while the trophies reply
         * uses points.
         */
        @SerializedName("point")
        @Expose
        private Long point;
        /**
         * Placings appear in the order the JSON lists them. Gson matches on the SerializedName
         * string, so the field can be renamed only if that string is kept.
         */
        @SerializedName("place")
        @Expose
        private List<Place> place;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Long getPoint() {
            return point;
        }

        public void setPoint(Long point) {
            this.point = point;
        }

        public List<Place> getPlace() {
            return place;
        }

        public void setPlace(List<Place> place) {
            this.place = place;
        }

        /**
         * One challenge placing: the challenge name and its date.
         */
        public class Place {

            @SerializedName("challenge_name")
            @Expose
            private String challengeName;
            @SerializedName("challenge_date")
            @Expose
            private String challengeDate;

            public String getChallengeName() {
                return challengeName;
            }

            public void setChallengeName(String challengeName) {
                this.challengeName = challengeName;
            }

            public String getChallengeDate() {
                return challengeDate;
            }

            public void setChallengeDate(String challengeDate) {
                this.challengeDate = challengeDate;
            }
        }
    }
}
