/*
 * Models the JSON reply for a comment thread, which Gson parses into a status, a message and a
 * list of Datum comments. Each Datum holds its author, text, attachment, date and like state,
 * together with a list of ULike entries and a list of Reply objects. A Reply has the same fields
 * except replies of its own, so a thread is at most two levels deep. ULike is declared inside
 * Datum but used by both Datum and Reply. The like state arrives as a string and is not
 * interpreted here.
 */
package com.zaltefen.prepr.newmodel.CommentModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of one comment thread: the comment and its replies.
 */
public class CommentResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing, so guard before iterating.
     */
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

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * A comment. isLike is "1" (liked), "2" (disliked) or "0" (neither); attachement is a file
     * URL or "".
     */
    public class Datum {

        /**
         * Boxed Long; match comment ids with equals, since == on Long values above 127 compares
         * references.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("user_id")
        @Expose
        private Long userId;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("comment")
        @Expose
        private String comment;
        /**
         * The key is spelled "attachement" and must match the server; check both null (key absent)
         * and isEmpty(), because Java treats those two no-file cases as different values.
         */
        @SerializedName("attachement")
        @Expose
        private String attachement;
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * A string, so compare text, e.g. "1".equals(getIsLike()); that form also returns false
         * when the field is null.
         */
        @SerializedName("is_like")
        @Expose
        private String isLike;
        /**
         * Each entry names one liker, so size() gives the like count, and a user has liked when
         * any entry's userId equals theirs; null when the key is absent.
         */
        @SerializedName("u_like")
        @Expose
        private List<ULike> uLike = null;
        /**
         * Null when the key is absent, so guard before iterating.
         */
        @SerializedName("replies")
        @Expose
        private List<Reply> replies = null;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getAttachement() {
            return attachement;
        }

        public void setAttachement(String attachement) {
            this.attachement = attachement;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public List<ULike> getULike() {
            return uLike;
        }

        public void setULike(List<ULike> uLike) {
            this.uLike = uLike;
        }

        public List<Reply> getReplies() {
            return replies;
        }

        public void setReplies(List<Reply> replies) {
            this.replies = replies;
        }

        /**
         * A reply to the comment; is_like works like the comment's isLike.
         */
        public class Reply {

            /**
             * Boxed Long, compared with equals like the comment's id.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("user_id")
            @Expose
            private Long userId;
            @SerializedName("username")
            @Expose
            private String username;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("comment")
            @Expose
            private String comment;
            @SerializedName("attachement")
            @Expose
            private String attachement;
            @SerializedName("created_date")
            @Expose
            private String createdDate;
            /**
             * Same key "is_like" as the comment's field, but the Java field is named is_like, so
             * its accessors are getIs_like and setIs_like rather than getIsLike.
             */
            @SerializedName("is_like")
            @Expose
            private String is_like;
            /**
             * Uses the ULike class declared in Datum; inside this inner class the name resolves
             * without qualification.
             */
            @SerializedName("u_like")
            @Expose
            private List<ULike> uLike = null;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getUserId() {
                return userId;
            }

            public void setUserId(Long userId) {
                this.userId = userId;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getAttachement() {
                return attachement;
            }

            public void setAttachement(String attachement) {
                this.attachement = attachement;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }

            public List<ULike> getULike() {
                return uLike;
            }

            public void setULike(List<ULike> uLike) {
                this.uLike = uLike;
            }
        }

        /**
         * One like of the comment or reply: who gave it.
         */
        public class ULike {

            /**
             * Boxed Long; compare with equals when checking whether the current user is among the
             * likers.
             */
            @SerializedName("user_id")
            @Expose
            private Long userId;

            public Long getUserId() {
                return userId;
            }

            public void setUserId(Long userId) {
                this.userId = userId;
            }
        }
    }
}
