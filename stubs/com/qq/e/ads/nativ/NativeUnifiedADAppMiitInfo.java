/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: an app download ad's compliance
 * details. The stand-in's creatives are no app downloads, so it has none to give.
 */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();

    String getDescriptionUrl();

    String getIcpNumber();

    String getSuitableAge();

    String getIcpInfoUrl();
}
