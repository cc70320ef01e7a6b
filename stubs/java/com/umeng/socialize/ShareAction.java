/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize.ShareAction), written from this app's
 * calls. Sharing to WeChat is another program, so share() hands the text and the link to the
 * system's share sheet (Intent.ACTION_SEND, text/plain, in a chooser named after the platform),
 * and reports to the listener: onStart, then onResult once the sheet is open (onError if no app
 * can take it).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        String subject = null;
        if (web != null) {
            subject = web.getTitle();
            appendLine(body, web.getTitle());
            appendLine(body, web.getDescription());
        }
        if (text != null && (web == null || !text.equals(web.getDescription()))) {
            appendLine(body, text);
        }
        if (web != null) {
            appendLine(body, web.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        try {
            activity.startActivity(Intent.createChooser(send, "分享到" + platform.getShowWord()));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private static void appendLine(StringBuilder body, String line) {
        if (line == null || line.length() == 0) {
            return;
        }
        if (body.length() > 0) {
            body.append('\n');
        }
        body.append(line);
    }
}
