/*
 * Receives the JSON reply that describes one chat and exposes it as a status, a message and a Data
 * block parsed by Gson. Data keeps the group and notification flags as strings, along with three
 * name fields, two lists of strings and a list of Member objects. Callers combine these as they
 * need, since nothing here derives a display name or converts a flag.
 */
package com.zaltefen.prepr.newmodel.ChatModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response with the details of one chat: names, notification setting, members and shared
 * attachments.
 */
public class GroupDetailsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "data" object.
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

    /**
     * Details of the chat. The flags isGroup and isNotification are "1" or "0".
     */
    public class Data {

        /**
         * Kept as a String, so a test compares text, e.g. "1".equals(getIsGroup()), which is also
         * false when the field is null; Gson turns a bare JSON number 1 into the string "1".
         */
        @SerializedName("is_group")
        @Expose
        private String isGroup;
        /**
         * Same string handling as isGroup; a setter call changes only this object, not the server
         * setting.
         */
        @SerializedName("is_notification")
        @Expose
        private String isNotification;
        @SerializedName("group_name")
        @Expose
        private String groupName;
        @SerializedName("g_name")
        @Expose
        private String gName;
        /**
         * The accessors for this field are named getNew_name and setNew_name; Gson reads and
         * writes the field itself, so the accessor names do not change parsing, but callers must
         * use them.
         */
        @SerializedName("new_name")
        @Expose
        private String newName;
        /**
         * Nothing here pairs this list with member by index, so code that assumes they line up
         * relies on the server's ordering.
         */
        @SerializedName("member_images")
        @Expose
        private List<String> memberImages = null;
        @SerializedName("member")
        @Expose
        private List<Member> member = null;
        /**
         * Attachments as plain strings; null when the key is absent, so guard before iterating.
         */
        @SerializedName("attachment")
        @Expose
        private List<String> attachment = null;

        public String getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(String isGroup) {
            this.isGroup = isGroup;
        }

        public String getIsNotification() {
            return isNotification;
        }

        public void setIsNotification(String isNotification) {
            this.isNotification = isNotification;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getNew_name() {
            return newName;
        }

        public void setNew_name(String newName) {
            this.newName = newName;
        }

        public List<String> getMemberImages() {
            return memberImages;
        }

        public void setMemberImages(List<String> memberImages) {
            this.memberImages = memberImages;
        }

        public List<Member> getMember() {
            return member;
        }

        public void setMember(List<Member> member) {
            this.member = member;
        }

        public List<String> getAttachment() {
            return attachment;
        }

        public void setAttachment(List<String> attachment) {
            this.attachment = attachment;
        }

        /**
         * A member of the chat.
         */
        public class Member {

            /**
             * Boxed Long; use equals rather than == when matching member ids.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("username")
            @Expose
            private String username;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
        }
    }
}
