package com.xd618.assistant.event;

/**
 * EventBus event without data. The number of open receptions may have changed; the tab badge reloads.
 */
public class UpdateReceptionNumberEvent {
}
