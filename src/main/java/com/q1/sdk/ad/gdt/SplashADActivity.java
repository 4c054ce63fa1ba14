/*
 * Hosts the splash ad in its own full-screen screen. A SplashADModel opens it through the static
 * startActivity, which stores the model's listener in a static field because the new instance has
 * no other way to get it. onCreate hides the system bars, inflates the layout and publishes the
 * container in SplashADModel.sSplashContainer. On the first onResume, the listener gets this
 * activity and the container so the model can draw the ad into it. The model later calls finish
 * when the ad is dismissed, and finish clears the shared container.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.ad.R;
import com.qq.e.ads.splash.SplashAD;

public class SplashADActivity extends Activity {

    private static final String TAG_CLASS = "[union gdt 开屏广告]";

    private ViewGroup container;
    private SplashAD mSplashAD;

    private static final String DATA_KEY_POS_ID = "ad_pos_id";
    /**
     * Static so it can reach the instance the system creates; each startActivity call replaces the
     * previous listener.
     */
    private static SplashADModel.SplashListener sSplashListener = null;

    /**
     * True here and never changed in this class, so setSystemUi always takes the hiding path.
     */
    private boolean isNotchAdaptation = true;
    private boolean isFullScreen = true;
    /**
     * Set on the first onResume so the listener runs once per instance.
     */
    private boolean isAdShown = false;
    /**
     * Holds this activity so the posted Runnable can hand it to the listener.
     */
    private Activity currentActivity;

    public static void startActivity(Activity context, SplashADModel.SplashListener splashListener) {
        sSplashListener = splashListener;
        Intent intent = new Intent(context, SplashADActivity.class);
        // The caller must be an Activity, so the launch needs no new-task flag.
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so the screen starts without bars.
        setSystemUi();
        setContentView(R.layout.activity_splash_ad);
        container = findViewById(R.id.splash_container);
        currentActivity = this;
        // Makes the container visible to SplashADModel while this screen is open.
        SplashADModel.sSplashContainer = container;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume hands the container on. A later one (back from the ad's landing
        // page) would show the same ad again.
        if (isAdShown) {
            return;
        }
        isAdShown = true;
        // Posted so the listener runs on a later main-thread turn, after onResume returns.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Null when the system recreated this screen after process death, without
                // startActivity: there is no ad to show, so the screen closes.
                if (null == sSplashListener) {
                    finish();
                    return;
                }
                // The model keeps the activity and shows its loaded ad inside the container.
                sSplashListener.onCreate(currentActivity, container);
            }
        });
    }

    private void hideSystemUI() {
        // Lets content extend under both bars, then hides the navigation and status bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode exists from API 19. Older versions can only dim the bars with
        // low-profile mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(uiOptions);
        // When bars reappear, for example after a swipe, the flags are applied again. Each call
        // replaces the listener, so only one is ever registered.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setSystemUi();
            }
        });

        //刘海屏适配，铺满到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    private void showSystemUI() {
        // Keeps only the stable layout flag, so the bars stay visible.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setSystemUi();
            }
        });
    }

    private void setSystemUi() {
        if (!isNotchAdaptation) {
            showSystemUI();
            return;
        }
        hideSystemUI();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the shared container after the screen closes so the static field no longer holds
        // its views.
        SplashADModel.sSplashContainer = null;
    }
}
