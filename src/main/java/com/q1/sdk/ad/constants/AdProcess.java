/*
 * Names the stages an ad passes through, from creation to close.
 */
package com.q1.sdk.ad.constants;

/**
 * 广告流程
 */
public enum AdProcess {
    AD_CREATE,//广告已创建
    AD_LOAD_SUC,//广告加载成功
    AD_SHOW_SUC,//广告展示成功
    AD_CLOSE//广告已关闭
}
