package com.xd618.assistant.event;

/**
 * EventBus event without data. The employee's own profile changed; headers showing it reload.
 */
public class UpdateInfoEvent {
}
