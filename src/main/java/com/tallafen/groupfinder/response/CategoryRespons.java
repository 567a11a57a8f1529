/*
 * The categories answer: the base code and message, plus the list under the JSON key
 * categoryModels, which is null when absent.
 */
package com.tallafen.groupfinder.response;

import com.tallafen.groupfinder.model.CategoryModel;

import java.util.ArrayList;

public class CategoryRespons extends BaseResponse {

    private ArrayList<CategoryModel> categoryModels;

    public ArrayList<CategoryModel> getCategoryModels() {
        return categoryModels;
    }
}
