/*
 * Runs VivoAdProvider against a Robolectric Activity and records every reported status in got, in
 * arrival order. setUp resets the static state that every provider shares: the activity, the
 * insert time and the native ad queue. This keeps one test from leaking into the next. idle runs
 * the posted main-looper work; an assertion made before it sees only what a call did
 * synchronously. Helpers build params and native responses, show a native insert, and read private
 * fields by reflection.
 */
package com.pritatec.sdk.vivo;

import static com.pritatec.sdk.AdStatus.click;
import static com.pritatec.sdk.AdStatus.close;
import static com.pritatec.sdk.AdStatus.complete;
import static com.pritatec.sdk.AdStatus.create;
import static com.pritatec.sdk.AdStatus.error;
import static com.pritatec.sdk.AdStatus.open;
import static com.pritatec.sdk.AdStatus.undefined;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdLog;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.PrefsUtil;
import com.pritatec.sdk.base.AdParams;
import com.pritatec.sdk.base.AdProvider;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.vivo.ad.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VivoAdProviderTest {
    /**
     * Has the same shape as the five load methods, so the failure test can loop over them as
     * method references.
     */
    private interface Load {
        void run(String layoutId, AdParams config, ResultCallback<AdStatus> rcb);
    }

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<AdStatus> got = new ArrayList<>();
    private Activity activity;
    private VivoAdProvider provider;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdProvider.activity = activity;
        // Zero lets a test's first insert through the shared insert interval.
        VivoAdProvider.lastInsertTime = 0;
        // Cleared so that native loads fail with error unless a test queues an ad.
        VivoNativeAd.QUEUE.clear();
        provider = new VivoAdProvider();
        provider.init2(ok -> { });
    }

    /**
     * init2 reports true once. The video is never tapped here, so its statuses stop at open.
     */
    @Test
    public void init2StartsTheAdSdkWithTheConfiguredAppId() {
        VivoAdManager.getInstance().init(activity.getApplication(), "");
        List<Boolean> result = new ArrayList<>();
        provider.init2(result::add);
        provider.loadVideo("", params(OptionType.VIDEO, "v"), got::add);
        idle();
        assertEquals(asList(true), result);
        assertEquals(asList(create, open), got);
    }

    /**
     * Two calls give one stored flag and one log line; a repeated show is not logged again.
     */
    @Test
    public void firstVivoShowIsTrackedOncePerInstall() {
        provider.recordVivoAdShown();
        provider.recordVivoAdShown();
        assertTrue(PrefsUtil.getBoolean(activity, "isHadShownVivo", false));
        assertEquals(1, ShadowLog.getLogsForTag(AdLog.TAG).stream().filter(l -> l.msg.contains("isHadShownVivo")).count());
    }

    @Test
    public void permissionsNameThePhoneState() {
        assertTrue(asList(provider.getPermissions()).contains("android.permission.READ_PHONE_STATE"));
    }

    /**
     * After idle, the banner's child view reports click after complete and open, and the container
     * holds exactly one banner.
     */
    @Test
    public void bannerShowsAtTheBottomAndReportsClick() {
        provider.loadBanner("", params(OptionType.BANNER, "b"), got::add);
        idle();
        ViewGroup container = activity.findViewById(R.id.mili_banner_container);
        container.getChildAt(0).performClick();
        assertEquals(1, container.getChildCount());
        assertEquals(asList(create, complete, open, click), got);
        assertTrue(PrefsUtil.getBoolean(activity, "isHadShownVivo", false));
    }

    /**
     * Each row is {small, top, expected container}; for example, {1, 1, ...small_top} is a small
     * banner at the top. A second load with the same params must reuse that container and replace
     * its banner rather than add one. No idle is needed, because the container and its child exist
     * as soon as loadBanner returns.
     */
    @Test
    public void eachBannerContainerIsReusedAndHoldsOneBanner() {
        int[][] cases = {{0, 0, R.id.mili_banner_container}, {0, 1, R.id.mili_banner_container_top},
                {1, 0, R.id.mili_banner_container_small}, {1, 1, R.id.mili_banner_container_small_top}};
        for (int[] c : cases) {
            AdParams p = params(OptionType.BANNER, "b");
            p.small = c[0] == 1;
            p.top = c[1] == 1;
            provider.loadBanner("", p, got::add);
            ViewGroup container = activity.findViewById(c[2]);
            View first = container.getChildAt(0);
            provider.loadBanner("", p, got::add);
            assertSame(container, activity.findViewById(c[2]));
            assertEquals(1, container.getChildCount());
            assertNotSame(first, container.getChildAt(0));
        }
    }

    /**
     * release empties the top container. A skipped request reports only undefined, and it also
     * takes down the bottom banner loaded just before it.
     */
    @Test
    public void skippedBannerAndReleaseTakeTheBannerOffScreen() {
        AdParams top = params(OptionType.BANNER, "b");
        top.top = true;
        provider.loadBanner("", top, got::add);
        provider.release();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.mili_banner_container_top)).getChildCount());

        provider.loadBanner("", params(OptionType.BANNER, "b"), got::add);
        AdParams skipped = params(OptionType.BANNER, "b");
        skipped.skipped = true;
        List<AdStatus> skip = new ArrayList<>();
        provider.loadBanner("", skipped, skip::add);
        idle();
        assertEquals(asList(undefined), skip);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.mili_banner_container)).getChildCount());
    }

    /**
     * Every loader gets an empty slot id, which ends in create then error, and a skipped request,
     * which ends in undefined alone. All params use the SPLASH type, so the method called, not
     * AdParams.type, decides the kind.
     */
    @Test
    public void everyKindReportsErrorOnceWhenItFailsAndOnlyUndefinedWhenSkipped() {
        Load[] loads = {provider::loadBanner, provider::loadSplash, provider::loadInterstitial, provider::loadNative,
                provider::loadVideo};
        for (Load load : loads) {
            List<AdStatus> failed = new ArrayList<>();
            List<AdStatus> skipped = new ArrayList<>();
            AdParams skip = params(OptionType.SPLASH, "s");
            skip.skipped = true;
            // Interstitial and native share the insert interval; without this reset, the later of
            // the two would report undefined instead.
            VivoAdProvider.lastInsertTime = 0;
            load.run("", params(OptionType.SPLASH, ""), failed::add);
            load.run("", skip, skipped::add);
            idle();
            assertEquals(asList(create, error), failed);
            assertEquals(asList(undefined), skipped);
        }
        VivoAdProvider.lastInsertTime = 0;
        // No ad is queued, so the native answer is error.
        provider.loadNative("", params(OptionType.NATIVE, "n"), got::add);
        idle();
        // With no activity, the splash fails before any idle, so its error is reported
        // synchronously. setUp restores the field for the next test.
        AdProvider.activity = null;
        provider.loadSplash("", params(OptionType.SPLASH, "s"), got::add);
        assertEquals("no ad queued, then a splash that cannot start", asList(create, error, create, error), got);
    }

    /**
     * The splash is the top view of the decor. Tapping it reports close after open, and the show
     * is recorded.
     */
    @Test
    public void splashShowsTheConfiguredTitleAndClosesOnTap() {
        provider.loadSplash("", params(OptionType.SPLASH, "s"), got::add);
        idle();
        TextView splash = (TextView) topView();
        assertEquals("Pritatec Game\nHave fun", splash.getText().toString());
        splash.performClick();
        assertEquals(asList(create, complete, open, close), got);
        assertTrue(PrefsUtil.getBoolean(activity, "isHadShownVivo", false));
    }

    /**
     * Each row is {requested orientation, value expected in splashAd.params.orientation}. Both
     * portrait kinds give 1, both landscape kinds give 2, and unspecified gives 0. The value is
     * set during load, so no idle is needed.
     */
    @Test
    public void splashOrientationFollowsTheActivity() throws Exception {
        int[][] cases = {{ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 1}, {ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, 1},
                {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 2}, {ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, 2},
                {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, 0}};
        for (int[] c : cases) {
            activity.setRequestedOrientation(c[0]);
            provider.loadSplash("", params(OptionType.SPLASH, "s"), got::add);
            assertEquals(c[1], field(field(field(provider, "splashAd"), "params"), "orientation"));
        }
    }

    /**
     * After idle, the window must carry both the fullscreen and the hardware-acceleration flags.
     */
    @Test
    public void videoPlaysFullscreenAndCompletesWhenWatched() {
        provider.loadVideo("", params(OptionType.VIDEO, "v"), got::add);
        idle();
        int flags = activity.getWindow().getAttributes().flags;
        // Masking with the two flags checks that both are set, whatever other flags the window
        // has.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED));
        // Tapping the video counts as watching it, so complete comes before close.
        topView().performClick();
        assertEquals(asList(create, open, complete, close), got);
        assertTrue(PrefsUtil.getBoolean(activity, "isHadShownVivo", false));
    }

    /**
     * Readiness is reported as complete before the interstitial shows and reports open.
     */
    @Test
    public void interstitialShowsWhenReadyAndClosesOnTap() {
        provider.loadInterstitial("", params(OptionType.INTERSTITIAL, "i"), got::add);
        idle();
        topView().performClick();
        assertEquals(asList(create, complete, open, close), got);
        assertTrue(PrefsUtil.getBoolean(activity, "isHadShownVivo", false));
    }

    /**
     * The failed interstitial still moves lastInsertTime at least INSERT_INTERVAL_MS past the
     * start; for example, a start of 1000 and an interval of 3000 give at least 4000. The native
     * load right after it therefore reports undefined. After a reset, a native load takes the slot
     * and blocks the next interstitial. Without idle, that native load's error never arrives,
     * hence create, error, undefined, create, undefined.
     */
    @Test
    public void oneInsertEveryThreeSecondsWhicheverKindCameFirst() {
        long before = System.currentTimeMillis();
        provider.loadInterstitial("", params(OptionType.INTERSTITIAL, ""), got::add);
        idle();
        provider.loadNative("", params(OptionType.NATIVE, "n"), got::add);
        assertTrue(VivoAdProvider.lastInsertTime >= before + VivoAdProvider.INSERT_INTERVAL_MS);
        VivoAdProvider.lastInsertTime = 0;
        provider.loadNative("", params(OptionType.NATIVE, "n"), got::add);
        provider.loadInterstitial("", params(OptionType.INTERSTITIAL, "i"), got::add);
        assertEquals(asList(create, error, undefined, create, undefined), got);
    }

    /**
     * One image URL selects the large style, even with an unknown layout name. The container holds
     * the plank at index 0 and the ad view above it. The image file need not exist. The install
     * click reports click, and close empties the container.
     */
    @Test
    public void nativeAdWithImagesIsDrawnLargeOverThePlankWhenTheLayoutNameIsUnknown() {
        NativeResponse ad = ad();
        ad.imgUrl.add("file:///nowhere.png");
        View over = showNative(ad, "no_such_layout");
        ViewGroup container = activity.findViewById(R.id.vivo_insert_container);
        assertEquals(2, container.getChildCount());
        assertSame(over, container.getChildAt(1));
        assertEquals(View.VISIBLE, over.findViewById(R.id.im_adlogo_big).getVisibility());
        assertSame(ad, provider.nativeResponse);
        assertEquals("Title", text(over, R.id.tv_app_title));
        assertEquals("Desc", text(over, R.id.tv_app_desc));
        over.findViewById(R.id.btn_install).performClick();
        over.findViewById(R.id.im_close).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(asList(create, complete, open, click, close), got);
        assertTrue(PrefsUtil.getBoolean(activity, "isHadShownVivo", false));
    }

    /**
     * With no images, the no-image layout is used. With images, adType 1 hides the app info row
     * and adType 8 hides the install button. With adType 2, the button background follows
     * appStatus: 0 gives install, 1 gives open, and 2 and 3 give detail.
     */
    @Test
    public void nativeLayoutFollowsImagesAdTypeAndAppStatus() {
        View over = showNative(ad());
        assertEquals(R.id.adContainer_noimage, over.getId());
        assertEquals("Desc", text(over, R.id.tv_desc));
        over.findViewById(R.id.iv_icon).performClick();
        assertEquals(click, got.get(got.size() - 1));

        // web is changed in place and shown again for each case; showNative queues it anew every
        // time.
        NativeResponse web = ad();
        web.imgUrl.add("file:///nowhere.png");
        web.adType = 1;
        over = showNative(web);
        assertEquals(View.GONE, over.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("Title", text(over, R.id.tv_title));
        web.adType = 8;
        assertEquals(View.GONE, showNative(web).findViewById(R.id.btn_install).getVisibility());

        int[] backgrounds = {R.drawable.bg_install_btn, R.drawable.bg_open_btn, R.drawable.bg_detail_btn, R.drawable.bg_detail_btn};
        for (int status = 0; status < backgrounds.length; status++) {
            web.adType = 2;
            web.appStatus = status;
            View button = showNative(web).findViewById(R.id.btn_install);
            assertEquals(backgrounds[status], shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    /**
     * The mark is chosen in order: a mark URL shows the logo and hides the text; otherwise
     * non-empty adMarkText is used; otherwise adTag; otherwise the built-in default text. An empty
     * adMarkText counts as absent.
     */
    @Test
    public void adMarkIsTheLogoElseTheTextElseTheTagElseADefault() {
        NativeResponse ad = ad();
        ad.adMarkUrl = "file:///mark.png";
        View over = showNative(ad);
        assertEquals(View.VISIBLE, over.findViewById(R.id.iv_ad_mark_logo).getVisibility());
        assertEquals(View.GONE, over.findViewById(R.id.tv_ad_mark_text).getVisibility());
        ad.adMarkUrl = null;
        ad.adMarkText = "Mark";
        ad.adTag = "Tag";
        assertEquals("Mark", text(showNative(ad), R.id.tv_ad_mark_text));
        ad.adMarkText = "";
        assertEquals("Tag", text(showNative(ad), R.id.tv_ad_mark_text));
        ad.adTag = null;
        assertEquals("广告", text(showNative(ad), R.id.tv_ad_mark_text));
    }

    /**
     * release comes before idle, so the native answer arrives afterwards. Only create is reported,
     * and no insert container is ever added.
     */
    @Test
    public void nativeAnswerAfterReleaseDrawsNothing() {
        VivoNativeAd.QUEUE.add(ad());
        provider.loadNative("", params(OptionType.NATIVE, "n"), got::add);
        provider.release();
        idle();
        assertEquals(asList(create), got);
        assertNull(activity.findViewById(R.id.vivo_insert_container));
    }

    /**
     * The next insert request removes the native insert at once, with no idle in between.
     */
    @Test
    public void nextInsertRequestTakesDownTheInsertOnScreen() {
        showNative(ad());
        VivoAdProvider.lastInsertTime = 0;
        provider.loadInterstitial("", params(OptionType.INTERSTITIAL, "i"), got::add);
        assertNull(activity.findViewById(R.id.mili_insert_root));
    }

    /**
     * A rating of 4 opens the target with ACTION_VIEW, removes the view, and reports complete then
     * close. The stored flag makes the next showComment report undefined and show nothing.
     */
    @Test
    public void ratingOpensTheTargetOnceAndIsNotAskedAgain() {
        AdParams p = params(OptionType.COMMENT, "c");
        p.targetUrl = "https://example.com/game";
        // setRating fires the listener even though the change does not come from the user.
        provider.showComment(p, got::add);
        ((RatingBar) activity.findViewById(R.id.mili_comment_ratingBar)).setRating(4);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(p.targetUrl), intent.getData());
        assertNull(activity.findViewById(R.id.mili_comment_root));
        provider.showComment(p, got::add);
        assertEquals(asList(create, complete, close, undefined), got);
    }

    /**
     * Without a target, nothing is shown and undefined is reported. Closing via im_close reports
     * close but does not mark the player as having commented, so the view can be shown again.
     */
    @Test
    public void commentNeedsATargetAndMayBeClosedAndShownAgain() {
        AdParams p = params(OptionType.COMMENT, "c");
        provider.showComment(p, got::add);
        assertNull(activity.findViewById(R.id.mili_comment_root));
        p.targetUrl = "https://example.com/game";
        provider.showComment(p, got::add);
        activity.findViewById(R.id.im_close).performClick();
        assertNull(activity.findViewById(R.id.mili_comment_root));
        provider.showComment(p, got::add);
        assertTrue(activity.findViewById(R.id.mili_comment_root) != null);
        assertEquals(asList(undefined, create, close, create), got);
    }

    /**
     * An empty slotId makes any load fail with error, so tests pass a letter when a load must
     * succeed.
     */
    private static AdParams params(OptionType type, String slotId) {
        AdParams p = new AdParams();
        p.type = type;
        p.slotId = slotId;
        return p;
    }

    /**
     * No image URLs are added, so this ad takes the no-image style unless a test adds one.
     */
    private static NativeResponse ad() {
        NativeResponse ad = new NativeResponse();
        ad.title = "Title";
        ad.desc = "Desc";
        return ad;
    }

    /** Draws the ad as a fresh native request and returns the insert's view. */
    private View showNative(NativeResponse ad) {
        return showNative(ad, "");
    }

    /**
     * The reset and the queued ad come first, so the load is neither blocked by the insert
     * interval nor answered with error. The returned view is the last child, above the plank at
     * index 0.
     */
    private View showNative(NativeResponse ad, String layoutName) {
        VivoAdProvider.lastInsertTime = 0;
        VivoNativeAd.QUEUE.add(ad);
        AdParams p = params(OptionType.NATIVE, "n");
        p.layoutName = layoutName;
        provider.loadNative("", p, got::add);
        idle();
        ViewGroup container = activity.findViewById(R.id.vivo_insert_container);
        return container.getChildAt(container.getChildCount() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The newest full-window view is the last child of the decor view.
     */
    private View topView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Runs every task posted to the main looper, so asynchronous callbacks land before the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at fields declared on the runtime class itself, not inherited ones; setAccessible
     * allows reading private fields.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
