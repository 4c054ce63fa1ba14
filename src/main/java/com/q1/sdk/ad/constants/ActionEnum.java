/*
 * Maps each ad behaviour to the int sent as ad_action in log reports; getValue returns it, so
 * these numbers must stay fixed.
 */
package com.q1.sdk.ad.constants;

/**
 * 日志上报的枚举
 */
public class ActionEnum {

    /**
     * 广告行为，上报字段 ad_action
     */
    public enum AdAction {
        AdLoad(1),//广告加载
        AdExposeShow(2),//广告曝光
        AdClick(3),//广告点击
        AdClose(4);//广告关闭

        private final int action;

        AdAction(int action) {
            this.action = action;
        }

        public int getValue() {
            return action;
        }
    }
}
