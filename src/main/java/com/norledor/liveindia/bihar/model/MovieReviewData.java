package com.norledor.liveindia.bihar.model;

import java.io.Serializable;

/**
 * One movie review.
 */
public class MovieReviewData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String type;
    private String starCasts;
    private String director;
    private String duration;
    private String description;
    private String uploadedBy;
    private String createdDate;
    /**
     * A drawable resource id written as a decimal string.
     */
    private String imageURL;
    /**
     * A decimal number such as "3.5".
     */
    private String userRating;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStarCasts() {
        return starCasts;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getUserRating() {
        return userRating;
    }
}
