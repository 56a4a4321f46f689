/*
 * Holds one folder row: display name, full directory path, video count, and two mutable flags for
 * the row's check state.
 */
package com.alteza.foursxvideoplayer.model;

/**
 * One folder that holds videos, as a row of FolderAdapter.
 */
public class Folder {
    private String name;
    private String path;
    private int totalVideos;
    /**
     * Starts false; MainActivity.showSelectedCount counts the folders where it is true.
     */
    private boolean selected;
    private boolean showallChck;

    public Folder(String name, String path, int totalVideos) {
        this.name = name;
        this.path = path;
        this.totalVideos = totalVideos;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowallChck() {
        return showallChck;
    }

    public void setShowallChck(boolean showallChck) {
        this.showallChck = showallChck;
    }
}
