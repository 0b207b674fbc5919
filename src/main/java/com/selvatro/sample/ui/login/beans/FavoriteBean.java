package com.selvatro.sample.ui.login.beans;

/**
 * One item of the profile's base data as sent to the server: its type and its text.
 */
public class FavoriteBean {
    /**
     * Set only by the constructor; there are no getters or setters.
     */
    private int favoriteTypeId;
    private String favoriteContent;

    public FavoriteBean(int favoriteTypeId, String favoriteContent) {
        this.favoriteTypeId = favoriteTypeId;
        this.favoriteContent = favoriteContent;
    }
}
