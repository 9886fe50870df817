package com.norledor.liveindia.bihar.data;

import java.io.Serializable;

/**
 * One breaking news item (get_news_list.php for a breaking news category).
 */
public class BreakingNewsData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nid;
    private String title;
    /**
     * Seconds since the epoch, as a decimal string.
     */
    private String created;
    /**
     * "" when the item has no link.
     */
    private String url;
    /**
     * "" for items that are not videos.
     */
    private String video_image;
    private String large_image;

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getLarge_image() {
        return large_image;
    }
}
