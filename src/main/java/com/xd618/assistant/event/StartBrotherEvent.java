package com.xd618.assistant.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the root fragment to start targetFragment on top of the tabs, so a page opened from inside
 * one tab covers the whole screen.
 */
public class StartBrotherEvent {

    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
