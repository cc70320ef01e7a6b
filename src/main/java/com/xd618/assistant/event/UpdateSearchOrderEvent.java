package com.xd618.assistant.event;

/**
 * EventBus event without data. An order was paid, deleted or returned; the order searches reload.
 */
public class UpdateSearchOrderEvent {
}
