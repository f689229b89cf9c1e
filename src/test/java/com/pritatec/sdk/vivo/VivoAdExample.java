/*
 * Each job prints its statuses as the job name followed by the status. After each load, idle runs
 * the posted main-looper work so the statuses arrive before the next step. The taps then close
 * each full-window ad.
 */
package com.pritatec.sdk.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.pritatec.core.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.base.AdParams;
import com.pritatec.sdk.base.AdProvider;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.vivo.ad.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library in its host: a game's Activity runs each job once and prints every status it gets.
 * Run with {@code mvn -q test -Dtest=VivoAdExample}. The taps stand for the player's.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAdExample {
    private Activity activity;

    @Test
    public void run() throws InterruptedException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before the provider is constructed, since its construction reads this static
        // field.
        AdProvider.activity = activity;
        VivoAdProvider provider = new VivoAdProvider();
        provider.init2(ok -> System.out.println("init2 " + ok));

        provider.loadBanner("", params(OptionType.BANNER), print("banner"));
        idle();
        provider.loadSplash("", params(OptionType.SPLASH), print("splash"));
        idle();
        tapTopView();
        provider.loadInterstitial("", params(OptionType.INTERSTITIAL), print("interstitial"));
        idle();
        tapTopView();

        NativeResponse ad = new NativeResponse();
        ad.title = "Example game";
        ad.desc = "A native ad queued by the example";
        // A local file URI, so the image load needs no network.
        ad.imgUrl.add(new File("src/main/res/drawable/bg_open_btn.png").toURI().toString());
        // loadNative answers from this queue; with nothing queued it reports error.
        VivoNativeAd.QUEUE.add(ad);
        // The interstitial just set the shared insert time, so a native load made earlier would
        // report undefined.
        Thread.sleep(VivoAdProvider.INSERT_INTERVAL_MS); // one insert at most every 3 s
        provider.loadNative("", params(OptionType.NATIVE), print("native"));
        idle();
        // Closing empties the insert container and prints native close.
        activity.findViewById(R.id.im_close).performClick();

        provider.loadVideo("", params(OptionType.VIDEO), print("video"));
        idle();
        tapTopView();

        AdParams comment = params(OptionType.COMMENT);
        comment.targetUrl = "https://example.com/game";
        // A target is required. Setting the rating opens it, prints complete and then close, and
        // stores the commented flag.
        provider.showComment(comment, print("comment"));
        ((RatingBar) activity.findViewById(R.id.mili_comment_ratingBar)).setRating(5);

        System.out.println("permissions " + String.join(" ", provider.getPermissions()));
        provider.release();
    }

    private static AdParams params(OptionType type) {
        AdParams p = new AdParams();
        p.type = type;
        // For example, BANNER gives banner-slot. The id is non-empty because an empty one makes
        // every load report error.
        p.slotId = type.name().toLowerCase() + "-slot";
        return p;
    }

    private static ResultCallback<AdStatus> print(String job) {
        return status -> System.out.println(job + " " + status);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player taps the full-window ad. */
    private void tapTopView() {
        // The last child of the decor view is the most recently added full-window ad.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
    }
}
