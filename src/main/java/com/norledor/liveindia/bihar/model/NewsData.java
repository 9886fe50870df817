package com.norledor.liveindia.bihar.model;

import java.io.Serializable;

/**
 * One item of a news, gallery or video list (get_news_list.php and
 * image_gallery_detail_view.php).
 */
public class NewsData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nid;
    private String tid;
    private String title;
    private String description;
    private String large_image;
    private String video_url;
    /**
     * Usually filled in by the list screens with the name of the item's category.
     */
    private String newsType;
    private String newsTitle;
    private String createdDate;
    /**
     * A drawable resource id written as a decimal string.
     */
    private String imageURL;

    public String getNid() {
        return nid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLarge_image() {
        return large_image;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getImageURL() {
        return imageURL;
    }
}
