package com.xd618.assistant.event;

/**
 * EventBus event without data. Asks the reception tab to open the reception list, posted when the tab is selected while receptions are open.
 */
public class EnterReceptionShopEvent {
}
