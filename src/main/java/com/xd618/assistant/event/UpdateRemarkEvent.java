package com.xd618.assistant.event;

/**
 * EventBus event without data. A member remark was added; the remark list reloads.
 */
public class UpdateRemarkEvent {
}
