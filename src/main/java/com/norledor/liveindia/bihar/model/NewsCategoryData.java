package com.norledor.liveindia.bihar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One main entry of the drawer menu, as sent in the "data" array of get_menu.php.
 */
public class NewsCategoryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mlid;
    private String name;
    private String type;
    /**
     * Starts empty so that a category sent without sub-categories still has a list; Gson keeps
     * this initial value because the class has an implicit no-argument constructor.
     */
    private ArrayList<NewsSubCategory> subCatList = new ArrayList<NewsSubCategory>();
    /**
     * Drawer selection state only; transient, so neither Gson nor serialization touches it.
     */
    private transient boolean checked;

    public String getMlid() {
        return mlid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Never null: an explicit JSON null is replaced by an empty list.
     */
    public ArrayList<NewsSubCategory> getSubCatList() {
        if (subCatList == null) {
            subCatList = new ArrayList<NewsSubCategory>();
        }
        return subCatList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
