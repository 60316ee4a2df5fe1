// Stand-in for UMeng share's ShareAction: only the members this app calls. share() hands the text and the
// target URL to Android's own share sheet (an ACTION_SEND chooser) and reports the result to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private String text;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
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
        StringBuilder content = new StringBuilder();
        if (text != null) {
            content.append(text);
        }
        if (targetUrl != null) {
            if (content.length() > 0) {
                content.append('\n');
            }
            content.append(targetUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (text != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, text);
        }
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // This fires as soon as the chooser opens, whatever the user then picks. UMeng reports
        // onResult only after the chosen platform confirms the share. This stub never calls
        // onCancel, and it does not use the platform to pick a target.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
