package com.xd618.assistant.event;

/**
 * Carries the card code of a member just registered, to bind him to the open reception.
 */
public class UpdateReceptionShopEvent {

    public String cardCode;

    public UpdateReceptionShopEvent(String cardCode) {
        this.cardCode = cardCode;
    }
}
