/*
 * Adapts the vivo mobile ad SDK to the AdProvider contract. Each load method first checks the
 * config's skip flag, then reports create through the ResultCallback. It then builds SDK params
 * from the config's slot id and hands the SDK ad a listener object that holds this provider and
 * the callback. Interstitial and native loads share one static throttle and clear earlier insert
 * views first; banner loads destroy the previous banner and empty the banner layout. The render
 * methods draw the native response in nativeResponse into a container inflated on demand under the
 * activity's content view, then register views with the response for click handling.
 */
package com.pritatec.sdk.vivo;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdLog;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.AdTracker;
import com.pritatec.sdk.PrefsUtil;
import com.pritatec.sdk.base.AdParams;
import com.pritatec.sdk.base.AdProvider;
import com.pritatec.sdk.base.ConfigStore;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.vivo.ad.R;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VivoAdProvider extends AdProvider {
    public static boolean adEnabled;

    /** 插屏最小时间间隔 */
    public static final long INSERT_INTERVAL_MS = 3 * 1000L;
    /**
     * Holds the earliest epoch-millisecond time at which the next interstitial or native load may
     * run, not the time of the last one, since loads store now plus INSERT_INTERVAL_MS. It is
     * static, so every provider instance shares the same deadline.
     */
    protected static long lastInsertTime;
    /**
     * Set on each interstitial load and nulled by clearInsertViews before the next insert or
     * comment prompt is shown.
     */
    VivoInterstitialAd insertAd; // 插屏
    /**
     * Native ad being rendered. bindAdMark, updateButtonBackground and every render method
     * dereference it without a null check, so it must be set before any of them runs.
     */
    NativeResponse nativeResponse;
    VivoVideoAd videoAd;
    private VivoSplashAd splashAd = null;
    /**
     * Only one banner is kept: loadBanner and release both go through releaseAds, which destroys
     * this ad and nulls it.
     */
    private VivoBannerAd bannerAd = null;

    /**
     * The latest native load listener. releaseAds sets its destroyed flag before dropping the
     * reference.
     */
    private AbstractAdListener listenerHolder;

    private NativeAdListener nativeListener;
    /**
     * Looked up once when the provider is built. clearInsertViews nulls it after taking the
     * on-screen root away, and showTinyImageStream points it at the tiny layout's container.
     */
    private View insertRoot = getActivity().findViewById(R.id.mili_insert_root);
    VivoNativeAd nativeAd = null;

    /**
     * Empties the base class's banner layout, so that only the next banner view stays attached;
     * loadBanner and release both call it.
     */
    final void removeBannerViews() {
        super.getBannerLayout().removeAllViews();
        getBannerLayout().removeAllViews();
    }
    /**
     * Shows exactly one ad label. The mark image is used when the response has a mark URL;
     * otherwise text is taken from the mark text, then the ad tag, then the fixed default. The
     * logo and text views are toggled so only the chosen one is visible.
     */
    private void bindAdMark(View rootView) {
        ImageView ivAdLogo = (ImageView) rootView.findViewById(R.id.iv_ad_mark_logo);
        TextView tvAdMarkText = (TextView) rootView.findViewById(R.id.tv_ad_mark_text);
        // 显示广告标识logo
        if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            ivAdLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            // Picasso loads the image asynchronously, so the logo view may stay empty until the
            // download finishes.
            Picasso.with(getActivity()).load(nativeResponse.getAdMarkUrl()).into(ivAdLogo);
        }
        // 显示广告标识文本
        else {
            String adMarkText;
            // 如果从服务端返回中取到标识文本，则显示
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                adMarkText = nativeResponse.getAdMarkText();
            }
            // 否则使用广告标签，都没有时用默认值
            else {
                if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                    adMarkText = nativeResponse.getAdTag();
                } else {
                    adMarkText = "广告";
                }
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }


    /**
     * Picks the install drawable for app status 0, the open drawable for 1, and the detail
     * drawable for any other value.
     */
    private void updateButtonBackground(Button bt) {
        switch (nativeResponse.getAPPStatus()) {
            case 0:
                bt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                bt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                bt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * Sends the isHadShownVivo tracking event only once. The stored flag is set before tracking,
     * so later calls find it true and only log.
     */
    final void recordVivoAdShown() {
        boolean isHadShown = PrefsUtil.getBoolean(getActivity(), "isHadShownVivo", false);
        String msg;
        if (isHadShown) {
            msg = "该用户已展示过vivo广告！！******";
        } else {
            // 记录已展示过vivo广告的状态
            PrefsUtil.putBoolean(getActivity(), "isHadShownVivo", true);
            // 统计首次展示vivo广告
            AdTracker.getInstance(getActivity()).trackEvent("isHadShownVivo", "");
            msg = "该用户首次展示vivo广告【计数】";
        }
        AdLog.info(msg);
    }

    /**
     * Lets go of the current native listener and banner ad. Interstitial, native-response and
     * splash fields are left as they are.
     */
    final void releaseAds() {
        if (listenerHolder != null) {
            listenerHolder.destroyed = true;
            listenerHolder = null;
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }


    /**
     * SDK init runs only when vivo.ad_app_id is non-empty. With an empty or missing id the vivo
     * SDK is skipped, but the base init2 still runs with the same callback.
     */
    @Override
    public void init2(ResultCallback<Boolean> callback) {
        ConfigStore cfg = ConfigStore.getInstance(getActivity());

        String appId = cfg.get("vivo.ad_app_id", "");
        if(!TextUtils.isEmpty(appId)) {
            VivoAdManager.getInstance().init(getActivity().getApplication(), appId);
        }
        super.init2(callback);
    }



    /**
     * Called before each interstitial, native load and comment prompt, so a new insert never
     * stacks on an old one.
     */
    private void clearInsertViews() {
        // 清理原生广告回调
        this.nativeListener = null;
        // 清理插屏广告
        if (this.insertAd != null) {
            AdLog.debug("removeAdInsertViews+++insertAd");
            this.insertAd = null;
        }
        // The insert root on screen is looked up now and taken off its parent, so no insert stays.
        View root = getActivity().findViewById(R.id.mili_insert_root);
        if (root != null) {
            // The root was found through the activity's view tree, so it is attached and its
            // parent is a ViewGroup.
            ViewGroup vg = (ViewGroup) root.getParent();
            vg.removeView(root);
            this.insertRoot = null;
        }
    }

    /**
     * 广告条容器
     */
    protected ViewGroup getBannerContainer(AdParams config) {
        // The branches give four containers: big or small by isSmall, and top or not by isTop.
        // Each is looked up first, and its root layout is inflated into the content view only when
        // it is missing, so repeated loads reuse one container.
        ViewGroup vg = null;
        if (!config.isSmall()) {
            AdLog.debug("#############11");
            int bannerId;
            if (config.isTop()) {
                bannerId = R.id.mili_banner_container_top;
            } else {
                bannerId = R.id.mili_banner_container;
            }
            vg = (ViewGroup) getActivity().findViewById(bannerId);
            AdLog.debug("big banner");
            // 判断是否已创建所需容器
            if (vg == null) {

                // Passing a parent to inflate attaches the layout and returns that parent, so
                // bannerRoot is the content view and the id lookup below searches it.
                ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                ViewGroup bannerRoot;
                if (config.isTop()) {
                    // 创建上下广告父结构
                    bannerRoot = (ViewGroup) inflater.inflate(R.layout.mili_layout_banner_root_top, container);
                    vg = (ViewGroup) bannerRoot.findViewById(R.id.mili_banner_container_top);
                } else {
                    // 创建中间广告父结构
                    bannerRoot = (ViewGroup) inflater.inflate(R.layout.mili_layout_banner_root, container);
                    vg = (ViewGroup) bannerRoot.findViewById(R.id.mili_banner_container);
                }
            }
        } else {
            AdLog.debug("#############11");
            int bannerId;
            if (config.isTop()) {
                bannerId = R.id.mili_banner_container_small_top;
            } else {
                bannerId = R.id.mili_banner_container_small;
            }
            vg = (ViewGroup) getActivity().findViewById(bannerId);
            AdLog.debug("small banner");
            // 判断是否已创建所需容器
            if (vg == null) {
                ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                ViewGroup bannerRoot;
                if (config.isTop()) {
                    // 创建上下广告父结构
                    bannerRoot = (ViewGroup) inflater.inflate(R.layout.mili_layout_banner_root_small_top, container);
                    vg = (ViewGroup) bannerRoot.findViewById(R.id.mili_banner_container_small_top);
                } else {
                    // 创建中间广告父结构
                    bannerRoot = (ViewGroup) inflater.inflate(R.layout.mili_layout_banner_root_small, container);
                    vg = (ViewGroup) getActivity().findViewById(R.id.mili_banner_container_small);
                }
            }
        }
        return vg;
    }

    /**
     * 顶部或缩放广告容器
     */
    protected ViewGroup getTopOrScaleBannerContainer(boolean top) {
        // Uses the base SDK module's resource ids rather than the vivo module's R. The top
        // container is created from the top root layout, and the non-top case uses the scale
        // container.
        ViewGroup vg;
        if (top) {
            vg = (ViewGroup) getActivity().findViewById(com.pritatec.sdk.R.id.mili_banner_container_top);
            if (vg == null) {
                ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // 创建上下广告父结构
                inflater.inflate(com.pritatec.sdk.R.layout.mili_layout_banner_root_top, container);
                vg = (ViewGroup) container.findViewById(com.pritatec.sdk.R.id.mili_banner_container_top);
            }
        } else {
            vg = (ViewGroup) getActivity().findViewById(com.pritatec.sdk.R.id.mili_banner_container_scale);
            // 判断是否已创建所需容器
            if (vg == null) {
                ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // 创建缩放广告父结构
                inflater.inflate(com.pritatec.sdk.R.layout.mili_layout_banner_root_scale, container);
                vg = (ViewGroup) container.findViewById(com.pritatec.sdk.R.id.mili_banner_container_scale);
            }
        }
        return vg;
    }

    /**
     * 插屏广告容器
     */
    protected ViewGroup getInsertContainer() {
        // Shared by every native render: the container is inflated into the content view only the
        // first time, and later renders add their views to the same container.
        ViewGroup vg = (ViewGroup) getActivity().findViewById(R.id.vivo_insert_container);
        // 判断是否已创建所需容器
        if (vg == null) {
            ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            inflater.inflate(R.layout.vivo_insert_root, container);
            vg = (ViewGroup) container.findViewById(R.id.vivo_insert_container);
        }
        return vg;
    }

    /**
     * Renders a native ad without images: title, description, SDK logo and icon go into
     * layout_stream_no_image. A plank layout is added to the insert container before the ad view,
     * and then the root and icon are registered with the response for clicks.
     */
    final void showNoImageStream(final ResultCallback<AdStatus> rcb, final String src, final AdParams config, final int width) {
        // 不带图片的原生广告渲染
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup container = getInsertContainer();
        // attachToRoot is false, so the view takes layout params from the container but is only
        // attached later by addView.
        View noimage = inflater.inflate(R.layout.layout_stream_no_image, container, false);

        View rootLayout = noimage.findViewById(R.id.adContainer_noimage);
        final ImageView closeImg = (ImageView) noimage.findViewById(R.id.im_close);
        final ImageView ivIcon = (ImageView) noimage.findViewById(R.id.iv_icon);
        final TextView tvTitle = (TextView) noimage.findViewById(R.id.tv_title);
        final TextView tvDesc = (TextView) noimage.findViewById(R.id.tv_desc);
        tvTitle.setText(nativeResponse.getTitle());
        tvDesc.setText(nativeResponse.getDesc());
        BitmapDrawable logoDrawable = new BitmapDrawable(nativeResponse.getAdLogo());
        ImageView adlogo = (ImageView) noimage.findViewById(R.id.im_adlogo);
        adlogo.setImageDrawable(logoDrawable);
        // The icon is loaded only when a URL is present; otherwise the icon view keeps whatever
        // its layout sets.
        if (TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            AdLog.debug("IconUrl是空");
        } else {
            Picasso.with(getActivity()).load(nativeResponse.getIconUrl()).into(ivIcon);
        }

        View plankLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_plank, null);

        bindAdMark(noimage);
        container.addView(plankLayout);
        container.addView(noimage);
        // 将view注册给SDK使用，之后的点击行为会由SDK进行处理，用于统计点击数据
        nativeResponse.registerView(noimage, rootLayout);
        nativeResponse.registerView(noimage, ivIcon);

        if (closeImg != null) {
            // The close listener gets this provider and the callback, so it can report to the same
            // caller.
            closeImg.setOnClickListener(new NoImageCloseClickListener(this, rcb));
        }
        // 统计
        AdTracker at = AdTracker.getInstance(getContext());
        // The empty default means the tracked app id is blank when no vivo app id is configured.
        String appId = ConfigStore.getInstance(getActivity()).get("vivo.ad_app_id", "");
        at.trackAd(appId, src, config, AdStatus.open);

        // The callback always gets complete and then open, once the views are attached.
        rcb.onResult(AdStatus.complete);
        rcb.onResult(AdStatus.open);
    }

    /**
     * Renders a one-image native ad using only the first image URL, so getImgUrl must hold at
     * least one entry. Unlike the no-image and large-image renders, it adds no plank and sends no
     * tracking event, and it registers the whole view with no separate clicked view.
     */
    private void showTinyImageStream(final ResultCallback<AdStatus> rcb, final String src, final AdParams config, final int width) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View over = inflater.inflate(R.layout.layout_stream_tiny_image, null);

        insertRoot = over.findViewById(R.id.adContainer_tiny);

        ImageView imageView = (ImageView) over.findViewById(R.id.iv_image);
        TextView title = (TextView) over.findViewById(R.id.tv_title);

        Picasso.with(getActivity()).load(nativeResponse.getImgUrl().get(0)).into(imageView);
        title.setText(nativeResponse.getTitle());
        bindAdMark(over);
        getInsertContainer().addView(over);
        nativeResponse.registerView(over, null);

        ImageView closeImg = (ImageView) over.findViewById(R.id.im_close);
        if (closeImg != null) {
            closeImg.setOnClickListener(new TinyImageCloseClickListener(this, rcb));
        }
        rcb.onResult(AdStatus.complete);
        rcb.onResult(AdStatus.open);
    }

    /**
     * Renders a large-image native insert. The layout comes from config.getLayoutName when it
     * resolves to a resource, with app details shown or hidden by the ad type. The plank and ad
     * view are attached, the callback gets complete and open, an open event is tracked, and the
     * install button and image are registered for clicks.
     */
    final void showLargeImageInsert(final ResultCallback<AdStatus> rcb, final String src, final AdParams config, final int orientation) {
        // 优先使用配置中指定的布局
        String layout = config.getLayoutName();
        // getIdentifier returns 0 when the package has no layout by that name; for example, a
        // config name "my_insert" that is not defined gives 0, and the default layout below is
        // used.
        int lid = getActivity().getResources().getIdentifier(layout, "layout", getActivity().getPackageName());
        AdLog.debug("RESID:" + lid);
        if (lid <= 0) {
            lid = R.layout.layout_stream_large_image_m;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup container = getInsertContainer();
        View over = inflater.inflate(lid, container, false);
        
        final ImageView ivImage = (ImageView) over.findViewById(R.id.iv_image);
        ImageView ivIcon = (ImageView) over.findViewById(R.id.iv_icon);
        LinearLayout appLayout = (LinearLayout) over.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = (TextView) over.findViewById(R.id.tv_app_title);
        TextView tvAppDesc = (TextView) over.findViewById(R.id.tv_app_desc);
        Button btInstall = (Button) over.findViewById(R.id.btn_install);
        TextView title = (TextView) over.findViewById(R.id.tv_title);
        ImageView closeImg = (ImageView) over.findViewById(R.id.im_close);
        BitmapDrawable logoDrawable = new BitmapDrawable(nativeResponse.getAdLogo());
        ImageView adlogo = (ImageView) over.findViewById(R.id.im_adlogo_big);
        adlogo.setImageDrawable(logoDrawable);
        // A global layout listener receives the view and image; the image sizing it does waits
        // until the layout has been measured.
        over.getViewTreeObserver().addOnGlobalLayoutListener(new LargeImageLayoutListener(this, over, ivImage));
        // 设置图标
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(getActivity()).load(nativeResponse.getIconUrl()).into(ivIcon);
        }
        // 判断广告类型（1：网页广告）
        if (nativeResponse.getAdType() == 1) {
            AdLog.debug("getAdType == AD_WEBSITE");
            appLayout.setVisibility(View.GONE);
            title.setText(nativeResponse.getTitle());
        } else {
            AdLog.debug("getAdType == Not---AD_WEBSITE");
            title.setVisibility(View.GONE);
            tvAppTitle.setText(nativeResponse.getTitle());
            tvAppDesc.setText(nativeResponse.getDesc());
            if (nativeResponse.getAdType() == 8) {
                btInstall.setVisibility(View.GONE);
            } else {
                // 调整按钮背景
                updateButtonBackground(btInstall);
            }
        }

        View plankLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_plank, null);

        bindAdMark(over);

        container.addView(plankLayout);
        container.addView(over);

        // Custom layouts may lack a close button, so the listener is only set when im_close
        // exists.
        if (closeImg != null) {
            closeImg.setOnClickListener(new LargeImageCloseClickListener(this, rcb));
        }
        AdLog.debug("n_insert complete!!");
        rcb.onResult(AdStatus.complete);
        rcb.onResult(AdStatus.open);
        // 统计
        AdTracker at = AdTracker.getInstance(getContext());
        String appId = ConfigStore.getInstance(getActivity()).get("vivo.ad_app_id", "");
        at.trackAd(appId, src, config, AdStatus.open);

        // 将view注册给SDK使用，之后的点击行为会由SDK进行处理，用于统计点击数据
        nativeResponse.registerView(over, btInstall);
        nativeResponse.registerView(over, ivImage);
    }

    /**
     * Three-image variant: the container and all three image views go to a layout listener for
     * sizing after layout. Ad-type handling matches the large-image insert but sets no
     * description, and no plank or tracking event is added.
     */
    private void showMultiImageStream(final ResultCallback<AdStatus> rcb, String src, final AdParams config, final int width) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View over = inflater.inflate(R.layout.layout_stream_multi_image, null);

        LinearLayout multiImage = (LinearLayout) over.findViewById(R.id.ll_multi_image);
        ImageView imageView1 = (ImageView) over.findViewById(R.id.iv_image);
        ImageView imageView2 = (ImageView) over.findViewById(R.id.iv_image1);
        ImageView imageView3 = (ImageView) over.findViewById(R.id.iv_image2);
        LinearLayout appLayout = (LinearLayout) over.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = (TextView) over.findViewById(R.id.tv_app_title);
        Button btInstall = (Button) over.findViewById(R.id.btn_install);

        over.getViewTreeObserver().addOnGlobalLayoutListener(new MultiImageLayoutListener(this, over, multiImage, imageView1, imageView2, imageView3));
        // 判断广告类型（1：网页广告）
        if (nativeResponse.getAdType() == 1) {
            appLayout.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                btInstall.setVisibility(View.GONE);
            } else {
                // 调整按钮背景
                updateButtonBackground(btInstall);
            }
        }
        bindAdMark(over);
        // Attached straight to the shared insert container, without a plank underneath.
        getInsertContainer().addView(over);
        //将获得的view给sdk让外部的点击事件由内部自己从而处理 可以统计点击数量
        nativeResponse.registerView(over, btInstall);

        ImageView closeImg = (ImageView) over.findViewById(R.id.im_close);
        if (closeImg != null) {
            closeImg.setOnClickListener(new MultiImageCloseClickListener(this, rcb));
        }

        rcb.onResult(AdStatus.complete);
        rcb.onResult(AdStatus.open);
    }

    /**
     * Builds a splash request with a 3000 ms fetch timeout, and a title and description taken from
     * config with defaults. Portrait or sensor-portrait activities get splash orientation 1, and
     * landscape or sensor-landscape ones get 2. Any other requested orientation, such as
     * unspecified, sets none.
     */
    private void showSplash(String layoutId, final AdParams config, final ResultCallback<AdStatus> rcb) {
        AdLog.debug("===111==>=> splash");
        if (config.isSkipped()) {
            rcb.onResult(AdStatus.undefined);
            // The log names the OptionType at the same ordinal as config.type.
            AdLog.debug(OptionType.values()[config.type.ordinal()] + "===111==>=>时间控制跳过当前广告");
            return;
        }
        String slotId = config.getSlotId();
        rcb.onResult(AdStatus.create);
        ConfigStore cfg = ConfigStore.getInstance(getActivity());

        SplashAdParams.Builder b = new SplashAdParams.Builder(slotId);
        b.setFetchTimeout(3000);
        b.setAppTitle(cfg.get("vivo.ad_splash_title", "快乐游戏"));
        b.setAppDesc(cfg.get("vivo.ad_splash_desc", "享受乐趣"));
        int orientation = getActivity().getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            b.setSplashOrientation(1); // 竖屏
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            b.setSplashOrientation(2); // 横屏
        }
        // The splash ad is kept in a field; the SplashListener gets the provider, callback, layout
        // id, config and slot id.
        splashAd = new VivoSplashAd(getActivity(), new SplashListener(this, rcb, layoutId, config, slotId), b.build());
        splashAd.loadAd();

    }

    @Override
    public void release() {
        super.release();
        releaseAds();
        removeBannerViews();
    }

    @Override
    public void loadSplash(final String layoutId, final AdParams config, final ResultCallback<AdStatus> rcb) {
        try {
            showSplash(layoutId, config, rcb);
        } catch (Exception e) {
            AdLog.exception("splash init failed!!", e);
            rcb.onResult(AdStatus.error);
            return;
        }
    }

    @Override
    public void loadBanner(final String layoutId, final AdParams config, final ResultCallback<AdStatus> rcb) {
        if (config.isSkipped()) {
            rcb.onResult(AdStatus.undefined);
            release();
            AdLog.debug(OptionType.values()[config.type.ordinal()] + "===111==>=>时间控制跳过当前广告");
            return;
        }
        String slotId = config.getSlotId();
        rcb.onResult(AdStatus.create);
        // The old banner is destroyed and its views removed before the new ad is built, so two
        // banners never share the layout.
        releaseAds();
        removeBannerViews();
        BannerAdParams.Builder b = new BannerAdParams.Builder(slotId);
        ViewGroup vg = getBannerContainer(config);
        // A one-element array lets the listener flip this flag from its callbacks, since a
        // captured local cannot be reassigned.
        final Boolean[] handled = {false};
        bannerAd = new VivoBannerAd(getActivity(), b.build(), new BannerListener(this, config, slotId, handled, rcb, layoutId));

        // The 30-second refresh is saved in the SDK's settings singleton after the banner is
        // constructed.
        FPSetting.getInstance().saveBannerRefreshSeconds(30);
        View adView = bannerAd.getAdView();
        // When the SDK gives no view, the caller gets error; the banner object stays in bannerAd
        // until the next releaseAds.
        if (adView != null) {
            AdLog.debug("adview is showing!");
            vg.addView(adView);
        } else {
            AdLog.error("adview is null");
            rcb.onResult(AdStatus.error);
        }
    }

    /**
     * Loads an interstitial, subject to the skip flag and the shared throttle; the listener gets
     * the callback, config, slot id and layout id.
     */
    @Override
    public void loadInterstitial(final String layoutId, final AdParams config, final ResultCallback<AdStatus> rcb) {
        if (config.isSkipped()) {
            rcb.onResult(AdStatus.undefined);
            AdLog.debug(OptionType.values()[config.type.ordinal()] + "===111==>=>时间控制跳过当前广告");
            return;
        }
        String slotId = config.getSlotId();
        long currentTimeMillis = System.currentTimeMillis();
        // Rejects calls made before the stored deadline. For example, a load at t=10000 sets the
        // deadline to 13000, so a call at 12000 gets undefined and one at 13000 proceeds.
        if (lastInsertTime > currentTimeMillis) {
            AdLog.warn("insert,invoke too often.");
            rcb.onResult(AdStatus.undefined);
            return;
        }
        rcb.onResult(AdStatus.create);
        // The deadline is set before the ad loads, so a failed load still blocks the next one for
        // the full interval.
        lastInsertTime = currentTimeMillis + INSERT_INTERVAL_MS;
        clearInsertViews();
        InterstitialAdParams.Builder b = new InterstitialAdParams.Builder(config.getSlotId());
        insertAd = new VivoInterstitialAd(getActivity(), b.build(), new InterstitialListener(this, rcb, config, slotId, layoutId));

        insertAd.load();
    }

    @Override
    public void loadNative(final String layoutId, final AdParams config, final ResultCallback<AdStatus> rcb) {
        if (config.isSkipped()) {
            rcb.onResult(AdStatus.undefined);
            AdLog.debug(OptionType.values()[config.type.ordinal()] + "===111==>=>时间控制跳过当前广告");
            return;
        }
        String slotId = config.getSlotId();
        long currentTimeMillis = System.currentTimeMillis();
        if (lastInsertTime > currentTimeMillis) {
            AdLog.warn("insert,invoke too often.");
            rcb.onResult(AdStatus.undefined);
            return;
        }
        rcb.onResult(AdStatus.create);
        lastInsertTime = currentTimeMillis + INSERT_INTERVAL_MS;
        // Runs before the new listener is assigned, so only the previous listener is cleared.
        clearInsertViews();
        NativeAdParams.Builder b = new NativeAdParams.Builder(config.getSlotId());
        // The listener goes in both fields: clearInsertViews drops nativeListener, and releaseAds
        // uses listenerHolder to mark it destroyed.
        nativeListener = listenerHolder = new NativeAdLoadListener(this, rcb, layoutId, config, slotId);

        nativeAd = new VivoNativeAd(getActivity(), b.build(), nativeListener);
        nativeAd.loadAd();
    }

    /**
     * Video loads have no throttle. The window is made fullscreen and hardware-accelerated before
     * the video ad is created and loaded.
     */
    @Override
    public void loadVideo(String layoutId, final AdParams config, final ResultCallback<AdStatus> rcb) {
        if (config.isSkipped()) {
            rcb.onResult(AdStatus.undefined);
            AdLog.debug(OptionType.values()[config.type.ordinal()] + "===111==>=>时间控制跳过当前广告");
            return;
        }
        String slotId = config.getSlotId();
        rcb.onResult(AdStatus.create);
        VideoAdParams.Builder b = new VideoAdParams.Builder(config.getSlotId());
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        videoAd = new VivoVideoAd(getActivity(), b.build(), new VideoListener(this, rcb, layoutId, config, slotId));
        videoAd.loadAd();
    }

    @Override
    public String[] getPermissions() {
        return new String[] {"android.permission.READ_PHONE_STATE", //
                "android.permission.WRITE_EXTERNAL_STORAGE", //
                "android.permission.ACCESS_COARSE_LOCATION", //
                "android.permission.READ_SMS", //
                "android.permission.GET_ACCOUNTS"};
    }


    /**
    * 显示评分界面
    */
    @Override
    public void showComment(final AdParams config,final ResultCallback<AdStatus> rcb) {
        // Only a null URL stops here; an empty string passes on to the prompt.
        String targetUrl = config.getTargetUrl();
        if (null == targetUrl) {
            AdLog.info("没有跳转链接******");
            rcb.onResult(AdStatus.undefined);
            return;
        }

        // 判断用户是否给出过评价
        // The "hadCommented" flag is only read here. Once it is set, this prompt is never shown
        // again.
        boolean hadCommented = PrefsUtil.getBoolean(getActivity(), "hadCommented", false);
        if (hadCommented) {
            AdLog.info("用户已给出过评价******");
            rcb.onResult(AdStatus.undefined);
            return; 
        }

        rcb.onResult(AdStatus.create);

        // Any insert on screen is removed before the rating layout is shown.
        clearInsertViews();
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        String layout = config.getLayoutName();
        // Resolved the same way as the large-image layout, falling back to activity_comment_star
        // when the name does not resolve.
        int lid = getActivity().getResources().getIdentifier(layout, "layout", getActivity().getPackageName());
        if (lid <= 0) {
            lid = R.layout.activity_comment_star;
        }

        // Inflating with a parent attaches the layout and returns that parent, so over is the
        // decor view and the lookups below search the whole window.
        View over = inflater.inflate(lid, decorView);
        // A custom layout must define mili_comment_root, im_close and mili_comment_ratingBar,
        // because the lookups are used without null checks.
        ViewGroup container = (ViewGroup) getActivity().findViewById(R.id.mili_comment_root);
        

        // An empty vertical LinearLayout is appended to the comment container, which is then
        // passed to both listeners.
        LinearLayout comment_layout = new LinearLayout(getActivity());
        comment_layout.setOrientation(LinearLayout.VERTICAL);

        container.addView(comment_layout);

        ImageView imClose = (ImageView) over.findViewById(R.id.im_close);
        RatingBar rb = (RatingBar) over.findViewById(R.id.mili_comment_ratingBar);

        // Closing receives the decor view and container, so the listener can take the prompt off
        // the window.
        imClose.setOnClickListener(new CommentCloseClickListener(this, rcb, decorView, container));

        // The rating listener also gets the inflater and config, so it can inflate further views
        // into the same decor view.
        rb.setOnRatingBarChangeListener(new CommentRatingChangeListener(this, rcb, inflater, decorView, container, config));
    }

    /**
     * Declared as an inner class, so each listener keeps a reference to its provider. releaseAds
     * sets destroyed on the listener it drops.
     */
    abstract class AbstractAdListener implements NativeAdListener {
        public boolean destroyed = false;
    }
    
}
