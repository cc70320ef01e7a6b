package com.xd618.assistant.event;

/**
 * A bottom tab was selected or selected again; position is the tab's index.
 */
public class TabSelectedEvent {

    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
