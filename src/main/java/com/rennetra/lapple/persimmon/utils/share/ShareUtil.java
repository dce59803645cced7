/*
 * Wraps the Umeng social SDK for sharing a web link and for third-party login. Each share method
 * builds a UMWeb from a ShareBean's URL, title, description and a thumbnail. It then either opens
 * the SDK's platform chooser (shareUI) or shares straight to one fixed platform, and results reach
 * the caller's UMShareListener. Every method casts the Context to BaseActivity, so callers must
 * pass one or a ClassCastException is thrown.
 */
package com.rennetra.lapple.persimmon.utils.share;

import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.share.bean.ShareBean;

public class ShareUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads without taking the lock on every call.
     */
    private static volatile ShareUtil instance = null;

    public static ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) instance = new ShareUtil();
            }
        }
        return instance;
    }

    public void shareUI(Context context, ShareBean shareBean, UMShareListener listener) {
        // The chooser always uses a bundled drawable as the thumbnail, ignores the bean's
        // thumbnail URL, and adds getInfo as plain text alongside the link.
        UMImage image = new UMImage(context, R.drawable.umeng_socialize_sina);
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(image);
        web.setDescription(shareBean.getDescription());
        // The panel offers five platforms in this order; open() only shows it, and sharing happens
        // once the user picks one.
        new ShareAction((BaseActivity) context)
                .withText(shareBean.getInfo())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,  SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    public void shareSINA(Context context,  ShareBean shareBean, UMShareListener listener) {
        UMImage image = new UMImage(context, shareBean.getThumbnail_url());
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(image);
        web.setDescription(shareBean.getDescription());
        // share() skips the chooser and sends directly to Sina Weibo; shareQQ, shareQZONE and
        // shareWEIXIN_CIRCLE repeat this pattern for their own platforms.
        new ShareAction((BaseActivity) context).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(listener).share();
    }
    public void shareQQ(Context context, ShareBean shareBean, UMShareListener listener) {
        UMImage image = new UMImage(context, shareBean.getThumbnail_url());
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(image);
        web.setDescription(shareBean.getDescription());
        new ShareAction((BaseActivity) context).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(listener).share();
    }
    public void shareQZONE(Context context, ShareBean shareBean, UMShareListener listener) {
        UMImage image = new UMImage(context, shareBean.getThumbnail_url());
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(image);
        web.setDescription(shareBean.getDescription());
        new ShareAction((BaseActivity) context).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener).share();
    }
    public void shareWEIXIN(Context context, ShareBean shareBean, UMShareListener listener) {
        // Falls back to the app's icon_logo mipmap when the bean has no thumbnail URL; only this
        // direct-share method does so.
        UMImage image = shareBean.getThumbnail_url()!=null?new UMImage(context,shareBean.getThumbnail_url()) :new UMImage(context,R.mipmap.icon_logo);
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(image);
        web.setDescription(shareBean.getDescription());
        new ShareAction((BaseActivity) context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
    }
    public void shareWEIXIN_CIRCLE(Context context, ShareBean shareBean, UMShareListener listener) {
        UMImage image = new UMImage(context, shareBean.getThumbnail_url());
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(image);
        web.setDescription(shareBean.getDescription());
        new ShareAction((BaseActivity) context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
    }
    public void loginUMeng(Context context, UMAuthListener umAuthListener, SHARE_MEDIA type){
        UMShareConfig config = new UMShareConfig();
        // Requires authorisation whenever user info is fetched; the config is applied before
        // getPlatformInfo so that call runs with it.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);
        // Starts authorisation on the given platform and reports the user's profile, or the
        // failure, to umAuthListener.
        UMShareAPI.get(context).getPlatformInfo((BaseActivity)context, type, umAuthListener);
    }
}
