package com.norledor.liveindia.bihar.model;

import java.io.Serializable;

/**
 * A sub-entry of a drawer menu category.
 */
public class NewsSubCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tid;
    private String name;
    private String type;
    /**
     * Drawer selection state only; transient, so neither Gson nor serialization touches it.
     */
    private transient boolean checked;

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
