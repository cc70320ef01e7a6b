package com.xd618.assistant.event;

/**
 * EventBus event without data. A daily note was added; the notes calendar reloads.
 */
public class UpdateDayNotesEvent {
}
