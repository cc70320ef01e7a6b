package com.xd618.assistant.event;

/**
 * EventBus event without data. Member groups, bookings or growth data changed; the lists showing them reload.
 */
public class UpdateGroupEvent {
}
