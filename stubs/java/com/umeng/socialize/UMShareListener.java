/*
 * Stand-in for Umeng share's callback (com.umeng.socialize.UMShareListener), written from this
 * app's calls: ShareAction.share() calls onStart, then onResult once the system share sheet is
 * open, or onError when it could not be opened.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
