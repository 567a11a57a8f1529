/*
 * The answer of the group-list calls: the base code and message, plus groupModels, which may be
 * null.
 */
package com.tallafen.groupfinder.response;

import com.tallafen.groupfinder.model.GroupModel;

import java.util.ArrayList;

public class GroupRespons extends BaseResponse {

    private ArrayList<GroupModel> groupModels;

    public ArrayList<GroupModel> getGroupModels() {
        return groupModels;
    }
}
