package com.xd618.assistant.event;

/**
 * EventBus event without data. A reception was finished or handed over; the reception list reloads.
 */
public class FinishReceptionRefreshEvent {
}
