/*
 * Shows one NativeUnifiedADData on its own screen. startActivity stores the ad and a mute flag in
 * static fields and launches the activity. onCreate reads them back, looks up the views and calls
 * showAd, which fills texts for the ad's pattern type, binds clickable, image or media views to
 * the ad and attaches listeners. Pattern types 1 and 4 bind the poster, 3 binds three images, and
 * 2 binds the MediaView with play, pause and stop buttons. Each method and listener first passes
 * its arguments to PatchProxy and returns at once when the result reports isSupported.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ad.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no ad of its own; the ad comes only through the static fields set by startActivity.
 */
public class NativeUnifiedADActivity extends AppCompatActivity {

    /**
     * Read by every PatchProxy.proxy call of the activity's own methods; each anonymous listener
     * below declares its own field of this name, which shadows this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix for every log line written here, so the ad's log entries can be grouped.
     */
    private static final String TAG_CLASS = "[union gdt 自渲染广告]";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy handles the call, neither the layout nor the ad is set up.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 76, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById searches the content set here; in the
        // other order every view field would be null.
        setContentView(R.layout.activity_native_unified_ad);
        initView();
        // Null when the system recreated this screen after process death, without startActivity:
        // there is no ad to show, so the screen closes.
        if (null == sAdData) {
            finish();
            return;
        }
        // The ad is shown with the mute flag stored by the same startActivity call.
        showAd(sAdData, sMuted);
    }

    /**
     * Static because an Intent cannot carry the ad. Only the latest caller's ad is kept.
     */
    private static NativeUnifiedADData sAdData;
    /**
     * Passed to showAd; true means video plays muted, both on auto-play and through setVideoMute.
     */
    private static boolean sMuted;

    /**
     * The fields are set before the launch because onCreate runs later and reads them; a second
     * call before that onCreate replaces the first ad, so only the newer one is shown.
     */
    public static void startActivity(Context context, NativeUnifiedADData adData, boolean muted) {
        sAdData = adData;
        sMuted = muted;
        context.startActivity(new Intent(context, NativeUnifiedADActivity.class));
    }

    /**
     * All view fields below are filled by initView and used by renderAdUi, resetAdViews and showAd
     * without null checks.
     */
    private TextView text_title, text_desc, native_3img_title, native_3img_desc;
    private ImageView img_logo, img_1, img_2, img_3;
    private ImageView mImagePoster;
    private NativeAdContainer mContainer;
    private FrameLayout mCustomContainer;
    private MediaView mMediaView;
    private CheckBox mMuteButton;
    private Button mAppStatusButton;
    private View mButtonsContainer;
    private Button mPlayButton;
    private Button mPauseButton;
    private Button mStopButton;
    private Button mDownloadButton;
    private Button mCTAButton;
    protected LinearLayout mRoot;

    /**
     * Must run after setContentView and before showAd, which relies on these fields.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRoot = findViewById(R.id.root);
        mMediaView = findViewById(R.id.gdt_media_view);

        mImagePoster = findViewById(R.id.img_poster);
        mButtonsContainer = findViewById(R.id.video_btn_container);
        mPlayButton = findViewById(R.id.btn_play);
        mPauseButton = findViewById(R.id.btn_pause);
        mStopButton = findViewById(R.id.btn_stop);
        mAppStatusButton = findViewById(R.id.btn_app_status);

        mDownloadButton = findViewById(R.id.btn_download);
        mCTAButton = findViewById(R.id.btn_cta);

        mContainer = findViewById(R.id.native_ad_container);
        mCustomContainer = findViewById(R.id.custom_container);

        text_title = findViewById(R.id.text_title);
        text_desc = findViewById(R.id.text_desc);

        native_3img_title = findViewById(R.id.native_3img_title);
        native_3img_desc = findViewById(R.id.native_3img_desc);
        img_logo = findViewById(R.id.img_logo);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
    }

    /**
     * 渲染原生广告界面UI
     */
    private void renderAdUi(NativeUnifiedADData ad) {
        // Returns at once when the proxy handles the call, leaving every text empty.
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 78, new Class[]{NativeUnifiedADData.class}, Void.TYPE).isSupported) {
            return;
        }
        // 可根据广告的视频资源、图片资源以及用户的场景，自行选择模板进行渲染
        int patternType = ad.getAdPatternType();
        // Types 1 and 2 show the poster, load the icon and fill the main title and description; 3
        // fills the three-image title and description; 4 hides the poster but fills the main
        // texts; any other value changes nothing.
        switch (patternType) {
            case 1:
            case 2:
                mImagePoster.setVisibility(View.VISIBLE);
                // The icon is loaded by ImageLoaderManager from its URL, while the poster and the
                // three images are filled by the ad itself through bindImageViews in showAd.
                ImageLoaderManager.getInstance().displayImageForView(img_logo, ad.getIconUrl());

                text_title.setText(ad.getTitle());
                text_desc.setText(ad.getDesc());
                break;
            case 3:
                native_3img_title.setText(ad.getTitle());
                native_3img_desc.setText(ad.getDesc());
                break;
            case 4:
                mImagePoster.setVisibility(View.INVISIBLE);
                text_title.setText(ad.getTitle());
                text_desc.setText(ad.getDesc());
                break;
            default:
                break;
        }
    }

    /**
     * 重置原生广告界面UI，不同的模板，展示的界面不一样，需要重置
     */
    private void resetAdViews(NativeUnifiedADData ad) {
        // Returns before anything when the proxy handles the call, and again for a null ad, so no
        // view changes then.
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 79, new Class[]{NativeUnifiedADData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ad == null) {
            return;
        }
        int patternType = ad.getAdPatternType();
        // Undoes renderAdUi for the same groups: types 1, 2 and 4 hide the poster and logo and
        // empty the main texts, 3 hides the three images and empties its texts.
        switch (patternType) {
            case 1:
            case 2:
            case 4:
                mImagePoster.setVisibility(View.INVISIBLE);
                img_logo.setVisibility(View.INVISIBLE);

                text_title.setText("");
                text_desc.setText("");
                break;
            case 3:
                img_1.setVisibility(View.INVISIBLE);
                img_2.setVisibility(View.INVISIBLE);
                img_3.setVisibility(View.INVISIBLE);

                native_3img_title.setText("");
                native_3img_desc.setText("");
                break;
            default:
                break;
        }
        // Done for every pattern type, including ones the switch skips.
        mButtonsContainer.setVisibility(View.GONE);
        mAppStatusButton.setVisibility(View.GONE);
    }

    /**
     * 自渲染代码
     */
    private void showAd(final NativeUnifiedADData ad, boolean muted) {
        // The boolean is boxed as a Byte of 1 or 0 in the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{ad, new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80, new Class[]{NativeUnifiedADData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Texts are filled first; the binding below only wires views to the ad.
        renderAdUi(ad);

        // clickableViews decides which views report clicks to the ad; customClickableViews is
        // passed empty.
        List<View> clickableViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        // Types 1 and 4 make the poster both clickable and an image target; type 3 makes its whole
        // container clickable and its three images targets; type 2 adds nothing here.
        if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 4) {
            clickableViews.add(mImagePoster);
            imageViews.add(mImagePoster);
        } else if (ad.getAdPatternType() == 3) {
            clickableViews.add(findViewById(R.id.native_3img_ad_container));
            imageViews.add(findViewById(R.id.img_1));
            imageViews.add(findViewById(R.id.img_2));
            imageViews.add(findViewById(R.id.img_3));
        }
        // The logo is clickable for every pattern type.
        clickableViews.add(findViewById(R.id.img_logo));
        // Binds mContainer as the ad container with null layout params; the click lists must be
        // complete before this call.
        ad.bindAdToView(this, mContainer, null, clickableViews, customClickableViews);

        // Only type 2 reaches the video branch with an empty list, e.g. type 3 fills three image
        // views and goes to bindImageViews.
        if (!imageViews.isEmpty()) {
            ad.bindImageViews(imageViews, 0);
        } else if (ad.getAdPatternType() == 2) {
            // Sets the auto-play mute from the flag before the buttons are shown.
            bindMediaView(ad, muted);
            mButtonsContainer.setVisibility(View.VISIBLE);
            // 视频显示控制按钮及监听
            View.OnClickListener listener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 83, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (v == mPlayButton) {
                        ad.startVideo();
                    } else if (v == mPauseButton) {
                        ad.pauseVideo();
                    } else if (v == mStopButton) {
                        ad.stopVideo();
                    }
                }
            };
            mPlayButton.setOnClickListener(listener);
            mPauseButton.setOnClickListener(listener);
            mStopButton.setOnClickListener(listener);

            // Applies the same mute flag to the ad after binding, beyond the auto-play option.
            ad.setVideoMute(muted);
        } else if (ad.getAdPatternType() != 1 && ad.getAdPatternType() != 4) {
            clickableViews.add(findViewById(R.id.native_3img_ad_container));
        } else {
            clickableViews.add(mImagePoster);
        }

        // 设置原生广告的交互监听
        ad.setNativeAdEventListener(new NativeADEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onADExposed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADExposed: ");
            }

            @Override
            public void onADClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADClicked: ");
            }

            @Override
            public void onADError(AdError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 86, new Class[]{AdError.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADStatusChanged: ");
            }
        });

        // Status 4 pauses the app download and 32 resumes it; any other status does nothing on
        // click.
        mAppStatusButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ad.getAppStatus() == 4) {
                    ad.pauseAppDownload();
                } else if (ad.getAppStatus() == 32) {
                    ad.resumeAppDownload();
                }
            }
        });

        // CTA views are bound apart from the clickable views passed to bindAdToView.
        List<View> CTAViews = new ArrayList<>();
        // 可以把某个view，比如原生广告按钮也加入可以点击的部分
        CTAViews.add(mCTAButton);
        ad.bindCTAViews(CTAViews);

        // 按钮显示
        String ctaText = ad.getCTAText();
        // TextUtils.isEmpty also treats null as empty, so a missing CTA text shows the download
        // button instead.
        if (!TextUtils.isEmpty(ctaText)) {
            mCTAButton.setText(ctaText);
            mCTAButton.setVisibility(View.VISIBLE);
            mDownloadButton.setVisibility(View.INVISIBLE);
        } else {
            mCTAButton.setVisibility(View.INVISIBLE);
            mDownloadButton.setVisibility(View.VISIBLE);
        }

        // Only a successful complaint is reported, and it is only logged.
        ad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplainSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onComplainSuccess ");
            }
        });
    }

    /**
     * Static, so the proxy call passes a null target and true in its static flag; when handled,
     * its result is cast to VideoOption and returned.
     */
    public static VideoOption getVideoOption(boolean muted) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 81, new Class[]{Boolean.TYPE}, VideoOption.class);
        if (proxyResult.isSupported) {
            return (VideoOption) proxyResult.result;
        }
        // Auto-play policy 1 is set, with auto-play muted exactly when muted is true.
        return new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(muted)// 自动播放时是否静音
                .build();
    }

    /**
     * Binds the MediaView with the auto-play option and a listener that logs each video stage.
     */
    private void bindMediaView(NativeUnifiedADData ad, boolean muted) {
        if (PatchProxy.proxy(new Object[]{ad, new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 82, new Class[]{NativeUnifiedADData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoOption videoOption = getVideoOption(muted);
        NativeADMediaListener videoListener = new NativeADMediaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVideoInit() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoInit: ");
            }

            @Override
            public void onVideoLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoLoading: ");
            }

            @Override
            public void onVideoReady() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoReady");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                if (PatchProxy.proxy(new Object[]{videoDuration}, this, changeQuickRedirect, false, 93, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoLoaded: ");
            }

            @Override
            public void onVideoStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Logs the current position read from the ad when playback starts.
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoStart:" + ad.getVideoCurrentPosition());
            }

            @Override
            public void onVideoPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoPause: ");
            }

            @Override
            public void onVideoResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoResume: ");
            }

            @Override
            public void onVideoCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoCompleted: ");
            }

            @Override
            public void onVideoError(AdError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 98, new Class[]{AdError.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoError: ");
            }

            @Override
            public void onVideoStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoStop");
            }

            @Override
            public void onVideoClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoClicked");
            }
        };
        // The option and listener take effect only through this call; without it the MediaView
        // stays empty.
        ad.bindMediaView(mMediaView, videoOption, videoListener);
    }
}
