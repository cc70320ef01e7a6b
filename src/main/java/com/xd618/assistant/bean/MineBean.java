/*
 * One entry of the "mine" grid; the title and the icon id are both given to the constructor, and
 * setters can change them later.
 */
package com.xd618.assistant.bean;

/**
 * One entry of the "mine" grid: title and icon.
 */
public class MineBean {

    private String title;
    private int imageId;

    public MineBean(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
