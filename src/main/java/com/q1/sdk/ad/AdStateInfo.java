/*
 * Carries one ad event for an ad position: either a load outcome or a show-stage outcome, plus an
 * optional message. Each constructor fills only one of the two state fields, so on any instance
 * one of getAdLoadState() and getAdShowState() returns null.
 */
package com.q1.sdk.ad;

public class AdStateInfo {

    public enum AdLoadState {
        ON_LOAD(1),
        ON_ERROR(98);

        private final int loadState;

        AdLoadState(int loadState) {
            this.loadState = loadState;
        }
    }


    public enum AdShowState {
        ON_SHOW(3),
        ON_EXPOSE(5),
        ON_REWARD(7),
        ON_CLICK(9),
        ON_COMPLAIN(97),
        ON_ERROR(98),
        ON_CLOSE(99);

        private final int showState;

        AdShowState(int showState) {
            this.showState = showState;
        }
    }

    private AdLoadState adLoadState;//广告加载状态
    private AdShowState adShowState;//广告显示状态
    private String adPosId;//广告id
    /**
     * Set only through setMsg; events built without it, such as close, expose or click, keep null
     * here.
     */
    private String msg;//广告相关信息，加载失败，展示异常会有该信息返回

    public AdStateInfo(String adPosId, AdLoadState adLoadState) {
        this.adPosId = adPosId;
        this.adLoadState = adLoadState;
    }

    public AdStateInfo(String adPosId, AdShowState adShowState) {
        this.adPosId = adPosId;
        this.adShowState = adShowState;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    public AdShowState getAdShowState() {
        return adShowState;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. a close event gives adLoadState=null and
        // msg='null'.
        return "AdStateInfo{" +
                "adLoadState=" + adLoadState +
                ", adShowState=" + adShowState +
                ", adPosId='" + adPosId + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
