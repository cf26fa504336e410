/*
 * Holds the filter lists of the explore screens. Gson reads the top-level status and message
 * strings, then the "data" object into Data, whose two lists hold Category and SubCategory
 * entries, each an id and a name. Nothing is computed here: every field is a plain value or list
 * that Gson fills from the JSON.
 */
package com.zaltefen.prepr.newmodel.CommonModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /getBasicListing: the category and sub-category filters of the explore screens.
 */
public class GetFilterResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the body has no "data" object, for example on an error reply, so callers check it
     * before reading either list.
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
         * The explicit null equals the default: an absent "category" key leaves the list null
         * rather than empty, so callers guard against both.
         */
        @SerializedName("category")
        @Expose
        private List<Category> category = null;
        /**
         * The Java name differs from the JSON key "sub_category"; the annotation keeps the
         * mapping, and renaming the field alone does not change it.
         */
        @SerializedName("sub_category")
        @Expose
        private List<SubCategory> subCategory = null;

        public List<Category> getCategory() {
            return category;
        }

        public void setCategory(List<Category> category) {
            this.category = category;
        }

        public List<SubCategory> getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(List<SubCategory> subCategory) {
            this.subCategory = subCategory;
        }

        /**
         * A category filter entry.
         */
        public class Category {

            /**
             * A boxed Long, so a missing or JSON-null id stays null, and unboxing it without a
             * check throws NullPointerException.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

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
        }

        /**
         * A sub-category filter entry.
         */
        public class SubCategory {

            /**
             * Same id rule as Category: the boxed type allows null, and ids from the two lists are
             * kept in separate fields.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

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
        }
    }
}
