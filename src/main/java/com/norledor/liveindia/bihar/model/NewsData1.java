package com.norledor.liveindia.bihar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One story of the article detail pager (get_article_detail.php).
 */
public class NewsData1 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nid;
    private String title;
    private String long_title;
    private String newsTitle;
    private String newsType;
    /**
     * Name of the editor.
     */
    private String name;
    /**
     * Seconds since the epoch, as a decimal string.
     */
    private String created;
    /**
     * HTML body of the story.
     */
    private String body_value;
    private String total_num_comment;
    /**
     * All image URLs of the story, unlike NewsData's single URL; an ArrayList so the object stays
     * serializable.
     */
    private ArrayList<String> large_image;

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getLong_title() {
        return long_title;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getName() {
        return name;
    }

    public String getCreated() {
        return created;
    }

    public String getBody_value() {
        return body_value;
    }

    public String getTotal_num_comment() {
        return total_num_comment;
    }

    public void setTotal_num_comment(String total_num_comment) {
        this.total_num_comment = total_num_comment;
    }

    public ArrayList<String> getLarge_image() {
        return large_image;
    }
}
