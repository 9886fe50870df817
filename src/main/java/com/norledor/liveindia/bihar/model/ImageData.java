package com.norledor.liveindia.bihar.model;

import java.io.Serializable;

/**
 * One image of a gallery or image preview (image_gallery.php).
 */
public class ImageData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tid;
    private String name;
    private String large_image;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLarge_image() {
        return large_image;
    }

    public void setLarge_image(String large_image) {
        this.large_image = large_image;
    }
}
