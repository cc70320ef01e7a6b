package com.xd618.assistant.event;

import com.xd618.assistant.bean.MinePageBean.ShareGoodsBean;

import java.util.List;

/**
 * Carries the goods picked for sharing back to the share centre.
 */
public class ShareGoodsEvent {

    private List<ShareGoodsBean> shareGoodsBean;

    public ShareGoodsEvent(List<ShareGoodsBean> shareGoodsBean) {
        this.shareGoodsBean = shareGoodsBean;
    }

    public List<ShareGoodsBean> getShareGoodsBean() {
        return shareGoodsBean;
    }
}
