/*
 * Holds the JSON reply that lists the user's chats, which Gson parses into a status, a message and
 * a list of Datum entries. Each Datum carries the chat's id, slug, name, status and unread count,
 * plus a Lastmessage object for the latest message. Lastmessage is declared beside Datum rather
 * than inside it, and Gson reaches it through Datum's lastmessage field. Values are stored as
 * sent; nothing is computed here.
 */
package com.zaltefen.prepr.newmodel.ChatModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the user's chats, each with its members' pictures, unread count and last
 * message.
 */
public class MyChatResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the key is absent.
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
     * One chat of the user.
     */
    public class Datum {

        /**
         * Integer id; a number beyond the int range makes Gson's parse fail with a
         * JsonSyntaxException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("slug")
        @Expose
        private String slug;
        @SerializedName("group_name")
        @Expose
        private String groupName;
        /**
         * The chat's own status under the key "status"; it is separate from the reply-level status
         * on the outer class, because the two keys sit at different levels of the JSON.
         */
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Boxed, so reading it as an int when the key is absent throws NullPointerException; treat
         * null as zero, e.g. count == null ? 0 : count.
         */
        @SerializedName("unread_count")
        @Expose
        private Integer unreadCount;
        @SerializedName("member_images")
        @Expose
        private List<String> memberImages = null;
        /**
         * Null when the chat has no "lastmessage" object, so check it before reading its text or
         * date.
         */
        @SerializedName("lastmessage")
        @Expose
        private Lastmessage lastmessage;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(Integer unreadCount) {
            this.unreadCount = unreadCount;
        }

        public List<String> getMemberImages() {
            return memberImages;
        }

        public void setMemberImages(List<String> memberImages) {
            this.memberImages = memberImages;
        }

        public Lastmessage getLastmessage() {
            return lastmessage;
        }

        public void setLastmessage(Lastmessage lastmessage) {
            this.lastmessage = lastmessage;
        }
    }

    /**
     * The last message of a chat: text, optional attachment URL and its date.
     */
    public class Lastmessage {

        @SerializedName("message")
        @Expose
        private String message;
        /**
         * A missing key leaves this null; check before using it.
         */
        @SerializedName("attachment")
        @Expose
        private String attachment;
        /**
         * Raw text, not parsed into a date here.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
    }
}
