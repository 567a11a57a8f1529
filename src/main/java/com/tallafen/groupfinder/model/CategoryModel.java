/*
 * One category as Gson reads it from the categories answer. The fields are filled by their JSON
 * names, and there are no setters.
 */
package com.tallafen.groupfinder.model;

public class CategoryModel {

    private String category_id;
    private String category_name;
    private String icon;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getIcon() {
        return icon;
    }
}
