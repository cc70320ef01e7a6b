/*
 * One row of the message centre, holding an icon id, a title, a description and an unread count;
 * it has only getters and setters.
 */
package com.xd618.assistant.bean;

/**
 * One row of the message centre: icon, title, description and unread count.
 */
public class MessageCenterBean {

    private int imageId;
    private String title;
    private String content;
    /**
     * The unread count for this row; an int field, so it is 0 until set.
     */
    private int number;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
