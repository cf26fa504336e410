package com.zaltefen.prepr.newmodel.LocationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the place autocomplete service: a status ("OK" when there are results) and the
 * suggested places.
 */
public class PlaceLocationResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * An ArrayList, since callers assign it to ArrayList fields.
     */
    @SerializedName("predictions")
    @Expose
    private ArrayList<Prediction> predictions;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Prediction> getPredictions() {
        return predictions;
    }

    public void setPredictions(ArrayList<Prediction> predictions) {
        this.predictions = predictions;
    }

    /**
     * One suggested place: the text shown to the user and the place id.
     */
    public class Prediction {

        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("place_id")
        @Expose
        private String placeId;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }
    }
}
