package com.norledor.liveindia.bihar.data;

import java.io.Serializable;

/**
 * One entry of the other-apps grid.
 */
public class OtherAppData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appName;
    /**
     * A drawable resource id written as a decimal string.
     */
    private String imagePath;

    public String getAppName() {
        return appName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
