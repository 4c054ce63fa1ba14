/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: keeps the global settings.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static int sChannel;
    private static boolean sEnableMediationTool;
    private static boolean sEnableCollectAppInstallStatus;
    private static final Map<String, String> sExtraUserData = new HashMap<>();

    public static void setChannel(int channel) {
        sChannel = channel;
    }

    public static int getChannel() {
        return sChannel;
    }

    public static void setEnableMediationTool(boolean enable) {
        sEnableMediationTool = enable;
    }

    public static boolean isEnableMediationTool() {
        return sEnableMediationTool;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        sEnableCollectAppInstallStatus = enable;
    }

    public static boolean isEnableCollectAppInstallStatus() {
        return sEnableCollectAppInstallStatus;
    }

    public static void setExtraUserData(Map<String, String> extraUserData) {
        sExtraUserData.putAll(extraUserData);
    }

    public static Map<String, String> getExtraUserData() {
        return sExtraUserData;
    }
}
