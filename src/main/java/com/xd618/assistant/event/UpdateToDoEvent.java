package com.xd618.assistant.event;

/**
 * EventBus event without data. A to-do item was handled; the to-do counters reload.
 */
public class UpdateToDoEvent {
}
