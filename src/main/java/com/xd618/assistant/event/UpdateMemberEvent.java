package com.xd618.assistant.event;

/**
 * EventBus event without data. Member data changed; member lists reload.
 */
public class UpdateMemberEvent {
}
