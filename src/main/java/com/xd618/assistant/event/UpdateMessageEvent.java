package com.xd618.assistant.event;

/**
 * EventBus event without data. A message was read; unread counts reload.
 */
public class UpdateMessageEvent {
}
