package com.xd618.assistant.event;

/**
 * EventBus event without data. One member's details changed; the member detail page reloads.
 */
public class UpdateMemberInfoEvent {
}
