package com.xd618.assistant.event;

/**
 * EventBus event without data. Reception data changed; the reception tab reloads.
 */
public class UpdateReceptionEvent {
}
