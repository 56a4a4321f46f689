package com.alteza.foursxvideoplayer.model;

import java.util.List;

/**
 * Hands the list that a row was tapped in over to the player.
 */
public class TempVideoList {
    private static TempVideoList instance;
    private List<Video> data;

    public static TempVideoList getInstance() {
        if (instance == null) {
            instance = new TempVideoList();
        }
        return instance;
    }

    public List<Video> getData() {
        return data;
    }

    public void setData(List<Video> data) {
        this.data = data;
    }
}
