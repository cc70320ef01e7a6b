package com.xd618.assistant.event;

/**
 * EventBus event without data. The cart of a reception changed; the cart and checkout reload.
 */
public class UpdateJoinCartEvent {
}
