package com.xd618.assistant.common;

/**
 * Values shared across screens.
 */
public class Constants {

    /**
     * Customer service number shown in the settings page and dialled from there.
     */
    public static final String PHONE = "400-618-0618";

    /**
     * Which return visit the member pages are opened for: 1 member (from a member page),
     * 2 consumption, 3 birthday, 4 sleeping, 5 lost. Set by the page that opens them.
     */
    public static int RETURN_VISIT_TYPE = 1;

    /**
     * Number of open receptions, as last read from the server for the reception tab badge.
     */
    public static int RECEPTIONNUMBER = 0;
}
