package com.xd618.assistant.utils.listener;

/**
 * Result of a background service call such as ActionUtils.refreshToken. Callers override the
 * method they need and call super, so both methods have empty bodies here.
 */
public class ServiceSyncListener {

    /**
     * The call succeeded.
     */
    public void onSuccess() {
    }

    /**
     * The call failed.
     */
    public void onError() {
    }
}
