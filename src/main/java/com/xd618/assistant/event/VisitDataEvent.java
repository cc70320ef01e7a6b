package com.xd618.assistant.event;

import com.xd618.assistant.bean.VisitDataBean;

/**
 * Carries the member picked for a booking or a note.
 */
public class VisitDataEvent {

    private VisitDataBean visitDataBean;

    public VisitDataEvent(VisitDataBean visitDataBean) {
        this.visitDataBean = visitDataBean;
    }

    public VisitDataBean getVisitDataBean() {
        return visitDataBean;
    }
}
