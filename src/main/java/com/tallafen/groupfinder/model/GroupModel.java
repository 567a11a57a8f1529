/*
 * Holds one group that Gson parses from a list answer, each field filled by its JSON name. Every
 * field is a String, including clicks and created_at, which TimeUtil parses from text.
 */
package com.tallafen.groupfinder.model;

/**
 * One group as the API sends it; group_type is "1" for WhatsApp and "2" for Telegram.
 */
public class GroupModel {

    private String group_id;
    private String group_title;
    private String group_link;
    private String group_type;
    private String created_at;
    private String clicks;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_title() {
        return group_title;
    }

    public String getGroup_link() {
        return group_link;
    }

    /**
     * The only setter, so the link is the one field that may change after parsing.
     */
    public void setGroup_link(String group_link) {
        this.group_link = group_link;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getClicks() {
        return clicks;
    }
}
