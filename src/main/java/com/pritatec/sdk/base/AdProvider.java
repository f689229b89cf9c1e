/*
 * The static activity is shared by every provider instance, so setting it affects them all at
 * once; getActivity and getContext both return it and fail until it is set. Each load method takes
 * a layout id, the caller's params and a callback that receives AdStatus values. Subclasses
 * implement the five loads, getPermissions and showComment; init2 and release have working
 * defaults.
 */
package com.pritatec.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.R;

/** 广告平台的基类。宿主在创建平台对象之前先设置 activity。 */
public abstract class AdProvider {
    /** 宿主游戏的 Activity，子类的字段初始化时就会用到 */
    public static Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /** 底部广告条容器，没有时创建 */
    public ViewGroup getBannerLayout() {
        // The first call finds no container and inflates the banner root into the content view.
        // Later calls find that container and reuse it, so only one ever exists.
        ViewGroup vg = (ViewGroup) activity.findViewById(R.id.mili_banner_container);
        if (vg == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            LayoutInflater.from(activity).inflate(R.layout.mili_layout_banner_root, content);
            vg = (ViewGroup) content.findViewById(R.id.mili_banner_container);
        }
        return vg;
    }

    /**
     * By default this reports success at once, on the calling thread.
     */
    public void init2(ResultCallback<Boolean> callback) {
        callback.onResult(true);
    }

    public void release() {
    }

    public abstract void loadSplash(String layoutId, AdParams config, ResultCallback<AdStatus> rcb);

    public abstract void loadBanner(String layoutId, AdParams config, ResultCallback<AdStatus> rcb);

    public abstract void loadInterstitial(String layoutId, AdParams config, ResultCallback<AdStatus> rcb);

    public abstract void loadNative(String layoutId, AdParams config, ResultCallback<AdStatus> rcb);

    public abstract void loadVideo(String layoutId, AdParams config, ResultCallback<AdStatus> rcb);

    /**
     * Runtime permissions the platform needs; the tests expect READ_PHONE_STATE among them.
     */
    public abstract String[] getPermissions();

    public abstract void showComment(AdParams config, ResultCallback<AdStatus> rcb);
}
