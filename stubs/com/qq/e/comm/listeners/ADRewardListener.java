/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: the reward of an ad.
 */
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
