// Stand-in for the Vivo ad SDK: init keeps the app id; every request is answered on the main looper.
package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.listener.AdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private String appId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    /** The error a request gets, or null when it succeeds. */
    public VivoAdError check(String slotId) {
        if (TextUtils.isEmpty(appId)) {
            return new VivoAdError(1, "sdk not initialised with an app id");
        }
        return TextUtils.isEmpty(slotId) ? new VivoAdError(2, "empty slot id") : null;
    }

    /** Answers a request on the main looper: onAdFailed when it fails, else success runs. */
    public void request(String slotId, final AdListener listener, final Runnable success) {
        // The outcome comes only from local checks of the app id and slot id and is fixed before
        // posting; no ad server is asked, unlike the Vivo SDK, whose requests fetch ads over the
        // network.
        final VivoAdError error = check(slotId);
        post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                success.run();
            }
        });
    }

    /** Answers as a network answer would arrive: later, on the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A plain full-window ad view; a tap takes it down and runs onClose. */
    public static void showFullWindow(Activity activity, String text, final Runnable onClose) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF000000);
        view.setBackgroundColor(0xFFFFE082);
        view.setOnClickListener(v -> {
            decor.removeView(view);
            onClose.run();
        });
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
