/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: keeps the app id and starts
 * when one was given.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class GDTAdSdk {
    private static String sAppId;
    private static boolean sStarted;

    public static void initWithoutStart(Context context, String appId) {
        sAppId = appId;
        sStarted = false;
    }

    public static void start(final OnStartListener listener) {
        StandIn.log("start appId=" + sAppId + " channel=" + GlobalSetting.getChannel()
                + " mediationTool=" + GlobalSetting.isEnableMediationTool()
                + " collectAppInstallStatus=" + GlobalSetting.isEnableCollectAppInstallStatus());
        StandIn.post(0, () -> {
            if (TextUtils.isEmpty(sAppId)) {
                listener.onStartFailed(new IllegalStateException("no app id: call initWithoutStart first"));
                return;
            }
            sStarted = true;
            listener.onStartSuccess();
        });
    }

    public static boolean isStarted() {
        return sStarted;
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
