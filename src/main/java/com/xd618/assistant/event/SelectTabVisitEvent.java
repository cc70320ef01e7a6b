package com.xd618.assistant.event;

import com.xd618.assistant.bean.VisitTypeBean;

/**
 * Carries the visit filter chosen on a tab; the to-visit list reloads with it.
 */
public class SelectTabVisitEvent {

    public VisitTypeBean visitTypeBean;

    public SelectTabVisitEvent(VisitTypeBean visitTypeBean) {
        this.visitTypeBean = visitTypeBean;
    }
}
