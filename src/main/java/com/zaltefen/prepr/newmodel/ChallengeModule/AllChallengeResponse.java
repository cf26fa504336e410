/*
 * Gson maps the challenge list reply onto three levels: the status/message envelope, a data array
 * of Datum cards, and inside each card a challange_tag array of ChallangeTag entries. State lives
 * only in plain fields reached by getters and setters. Nothing is computed or checked, so the
 * meaning of each value is left to the code that reads it. Flags arrive as strings or a Boolean
 * and counts as boxed Integers, so any field can be null when its key is missing.
 */
package com.zaltefen.prepr.newmodel.ChallengeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the all-challenges list: the challenges a user can browse.
 */
public class AllChallengeResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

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

    /**
     * Stores the given list reference as is; no copy is made, so later edits by the caller show
     * through here.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One challenge card. isNew, isFavorite and verification are "1" or "0"; status is "open"
     * or "closed".
     */
    public class Datum {

        /**
         * Boxed Long: compare two ids with equals, since == on Long objects is reliable only
         * inside the cached range -128 to 127.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("cover_image")
        @Expose
        private String coverImage;
        @SerializedName("category")
        @Expose
        private String category;
        /**
         * This card's own status, separate from the envelope status above; both come from a key
         * named "status", but at different JSON depths.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("verification")
        @Expose
        private String verification;
        /**
         * Held as a String, so test it with "1".equals(getIsNew()), which also gives false instead
         * of throwing when the key was missing.
         */
        @SerializedName("is_new")
        @Expose
        private String isNew;
        @SerializedName("is_favorite")
        @Expose
        private String isFavorite;
        /**
         * The one flag typed Boolean. When its key is absent it is null, and unboxing it in an if
         * or a boolean assignment throws NullPointerException, so Boolean.TRUE.equals(...) is the
         * guarded test.
         */
        @SerializedName("is_campus_connect_challenge")
        @Expose
        private Boolean isCampusConnectChallenge;
        @SerializedName("creator_profile_image")
        @Expose
        private String creatorProfileImage;
        /**
         * The boxed counts are null when absent; arithmetic on them, or assigning them to an int,
         * unboxes them and throws in that case.
         */
        @SerializedName("total_view")
        @Expose
        private Integer totalView;
        @SerializedName("total_comment")
        @Expose
        private Integer totalComment;
        @SerializedName("total_share")
        @Expose
        private Integer totalShare;
        @SerializedName("total_like")
        @Expose
        private Integer totalLike;
        /**
         * Bound from the exact key "challange_tag". Renaming the Java field is harmless, but
         * changing this string stops the tags from loading and leaves the list null.
         */
        @SerializedName("challange_tag")
        @Expose
        private List<ChallangeTag> challangeTag = null;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        public Boolean getIsCampusConnectChallenge() {
            return isCampusConnectChallenge;
        }

        public void setIsCampusConnectChallenge(Boolean isCampusConnectChallenge) {
            this.isCampusConnectChallenge = isCampusConnectChallenge;
        }

        public String getCreatorProfileImage() {
            return creatorProfileImage;
        }

        public void setCreatorProfileImage(String creatorProfileImage) {
            this.creatorProfileImage = creatorProfileImage;
        }

        public Integer getTotalView() {
            return totalView;
        }

        public void setTotalView(Integer totalView) {
            this.totalView = totalView;
        }

        public Integer getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(Integer totalComment) {
            this.totalComment = totalComment;
        }

        public Integer getTotalShare() {
            return totalShare;
        }

        public void setTotalShare(Integer totalShare) {
            this.totalShare = totalShare;
        }

        public Integer getTotalLike() {
            return totalLike;
        }

        public void setTotalLike(Integer totalLike) {
            this.totalLike = totalLike;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * card.
         */
        public List<ChallangeTag> getChallangeTag() {
            return challangeTag;
        }

        public void setChallangeTag(List<ChallangeTag> challangeTag) {
            this.challangeTag = challangeTag;
        }

        /**
         * A tag shown on the challenge card.
         */
        public class ChallangeTag {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("tag")
            @Expose
            private String tag;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            /**
             * May be null when a tag entry lacks the "tag" key, so code that prints it guards for
             * that.
             */
            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
