/*
 * Implements both the load and the show callback interfaces by writing each received state to the
 * debug log under the ad tag; BaseAdModel extends it anonymously to forward events onward and to
 * drive load-then-show.
 */
package com.q1.sdk.ad;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.interf.IAdLoadCallback;
import com.q1.sdk.ad.interf.IAdShowCallback;

/**
 * 内部使用的实现类，默认只打印日志
 * 同时也是接入层广告接口直接访问的回调类
 */
public class DefaultAdCallback implements IAdLoadCallback, IAdShowCallback {
    private final static String TAG_CLASS = "[union default ad]";

    @Override
    public void onLoadResult(AdStateInfo stateInfo) {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onLoadResult：" + stateInfo.toString());
    }

    @Override
    public void onShowStateChange(AdStateInfo stateInfo) {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onShowStateChange：" + stateInfo.toString());
    }
}
