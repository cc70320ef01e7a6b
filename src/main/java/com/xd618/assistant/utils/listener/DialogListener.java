package com.xd618.assistant.utils.listener;

/**
 * Receives the text a dialog's input collected when its positive button is pressed. Callers
 * override the method that matches the dialog (one text, or a min/max range) and call super, so
 * the bodies are empty here.
 */
public class DialogListener {

    /**
     * The dialog's single input field.
     */
    public void onClick(String text) {
    }

    /**
     * The dialog's range input, as typed (either may be empty).
     */
    public void onQyClick(String min, String max) {
    }
}
