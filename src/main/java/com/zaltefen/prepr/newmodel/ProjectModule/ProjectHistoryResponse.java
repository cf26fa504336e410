package com.zaltefen.prepr.newmodel.ProjectModule;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Response of /projectHistory: the change log of a project.
 */
public class ProjectHistoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * History entries keyed by a sortable key; the screen lists them in descending key order.
     */
    @SerializedName("data")
    @Expose
    private Map<String, Datum> data = null;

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

    public Map<String, Datum> getData() {
        return data;
    }

    public void setData(Map<String, Datum> data) {
        this.data = data;
    }

    /**
     * One change of the project.
     */
    public class Datum {

        /**
         * "create" for the creation of the project, otherwise a change.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Kind of change, for example "update_project", "update_pitch_template", "update_pitch" or
         * "update_file".
         */
        @SerializedName("what")
        @Expose
        private String what;
        /**
         * Name of the user who made the change.
         */
        @SerializedName("causer")
        @Expose
        private String causer;
        @SerializedName("causer_image")
        @Expose
        private String causerImage;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * UTC time stamp such as 2020-01-31T14:05:00.000000Z, or null.
         */
        @SerializedName("deleted_at")
        @Expose
        private String deletedAt;
        @SerializedName("members_added")
        @Expose
        private List<Member> membersAdded = null;
        @SerializedName("members_removed")
        @Expose
        private List<Member> membersRemoved = null;
        /**
         * Depends on what: a PropertiesClass for "update_pitch_template", an ArrayList of Property
         * for "update_pitch" and the file name as a String for file and gallery changes.
         * PropertiesAdapter picks the type from the JSON shape.
         */
        @SerializedName("properties")
        @Expose
        @JsonAdapter(PropertiesAdapter.class)
        private Object properties;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWhat() {
            return what;
        }

        public void setWhat(String what) {
            this.what = what;
        }

        public String getCauser() {
            return causer;
        }

        public void setCauser(String causer) {
            this.causer = causer;
        }

        public String getCauserImage() {
            return causerImage;
        }

        public void setCauserImage(String causerImage) {
            this.causerImage = causerImage;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(String deletedAt) {
            this.deletedAt = deletedAt;
        }

        public List<Member> getMembersAdded() {
            return membersAdded;
        }

        public void setMembersAdded(List<Member> membersAdded) {
            this.membersAdded = membersAdded;
        }

        public List<Member> getMembersRemoved() {
            return membersRemoved;
        }

        public void setMembersRemoved(List<Member> membersRemoved) {
            this.membersRemoved = membersRemoved;
        }

        public Object getProperties() {
            return properties;
        }

        public void setProperties(Object properties) {
            this.properties = properties;
        }
    }

    /**
     * A member added to or removed from the team.
     */
    public class Member {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Picture URL, or null.
         */
        @SerializedName("image")
        @Expose
        private String image;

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
    }

    /**
     * Old and new pitch template of an "update_pitch_template" change.
     */
    public class PropertiesClass {

        @SerializedName("old")
        @Expose
        private List<PitchTemplateUpdate> old = null;
        @SerializedName("new")
        @Expose
        private List<PitchTemplateUpdate> propertiesNew = null;

        public List<PitchTemplateUpdate> getOld() {
            return old;
        }

        public void setOld(List<PitchTemplateUpdate> old) {
            this.old = old;
        }

        public List<PitchTemplateUpdate> getPropertiesNew() {
            return propertiesNew;
        }

        public void setPropertiesNew(List<PitchTemplateUpdate> propertiesNew) {
            this.propertiesNew = propertiesNew;
        }
    }

    /**
     * A pitch template named in a template change.
     */
    public class PitchTemplateUpdate {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Old and new text of one pitch section.
     */
    public class Property {

        @SerializedName("old")
        @Expose
        private String old;
        @SerializedName("new")
        @Expose
        private String propertyNew;

        public String getOld() {
            return old;
        }

        public void setOld(String old) {
            this.old = old;
        }

        public String getPropertyNew() {
            return propertyNew;
        }

        public void setPropertyNew(String propertyNew) {
            this.propertyNew = propertyNew;
        }
    }

    /**
     * Reads "properties" by its JSON shape: an object becomes a PropertiesClass, an array an
     * ArrayList of Property, a string or number its text, and null stays null. Writing goes by the
     * value's runtime class, so a parsed response serializes back to the same shape.
     */
    public static class PropertiesAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            if (json.isJsonObject()) {
                return context.deserialize(json, PropertiesClass.class);
            }
            if (json.isJsonArray()) {
                return context.deserialize(json, new TypeToken<ArrayList<Property>>() {
                }.getType());
            }
            return json.getAsString();
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return src == null ? JsonNull.INSTANCE : context.serialize(src, src.getClass());
        }
    }
}
