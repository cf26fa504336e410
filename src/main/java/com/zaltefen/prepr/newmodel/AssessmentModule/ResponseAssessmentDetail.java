/*
 * Models one assessor's assessment of a project as Gson parses it. The top level holds status,
 * message and data, and data holds a list of comments and a list of scoreboard criteria. Callers
 * read the comments to show who wrote what and when, and walk the scoreboard for each criterion's
 * weight, average, maximum score and weighted result. All nested types are inner classes of this
 * response and are separate from the same-named types in ResponseProjectAssessment.
 */
package com.zaltefen.prepr.newmodel.AssessmentModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /assessmentData with type "assessment_detail": one assessor's assessment of a
 * project.
 */
public class ResponseAssessmentDetail {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data key; both lists are reached only through this field.
     */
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

    public class Data {

        /**
         * Starts as null rather than an empty list and stays null when the reply has no comments
         * key, so check it before iterating.
         */
        @SerializedName("comments")
        @Expose
        private List<Comment> comments = null;
        /**
         * One entry per criterion, kept in the order the reply sends; nothing in this class sorts
         * or filters it.
         */
        @SerializedName("scoreboard")
        @Expose
        private List<Scoreboard> scoreboard = null;

        public List<Comment> getComments() {
            return comments;
        }

        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        public List<Scoreboard> getScoreboard() {
            return scoreboard;
        }

        public void setScoreboard(List<Scoreboard> scoreboard) {
            this.scoreboard = scoreboard;
        }
    }

    /**
     * These comments carry no user_id, unlike those in ResponseProjectAssessment, so the author is
     * known only through user_info.
     */
    public class Comment {

        @SerializedName("comment")
        @Expose
        private String comment;
        /**
         * Kept as the raw string from the reply; nothing here parses or formats it.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * Null when the reply has no user_info, so reading the author's name or picture needs a
         * null check first.
         */
        @SerializedName("user_info")
        @Expose
        private UserInfo userInfo;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * The assessor who wrote a comment.
     */
    public class UserInfo {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }
    }

    /**
     * One assessment criterion.
     */
    public class Scoreboard {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Weight of the criterion in percent.
         */
        @SerializedName("weight")
        @Expose
        private Integer weight;
        /**
         * average is a Double while score, the ceiling, is an Integer; for example, comparing an
         * average of 3.5 with a score of 5 must be done in floating point, because integer
         * division would lose the fraction.
         */
        @SerializedName("average")
        @Expose
        private Double average;
        /**
         * Highest score the criterion allows.
         */
        @SerializedName("score")
        @Expose
        private Integer score;
        /**
         * Weighted result of the criterion; the screen sums these for the overall value.
         */
        @SerializedName("overall_result")
        @Expose
        private Double overallResult;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getWeight() {
            return weight;
        }

        public void setWeight(Integer weight) {
            this.weight = weight;
        }

        public Double getAverage() {
            return average;
        }

        public void setAverage(Double average) {
            this.average = average;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public Double getOverallResult() {
            return overallResult;
        }

        public void setOverallResult(Double overallResult) {
            this.overallResult = overallResult;
        }
    }
}
