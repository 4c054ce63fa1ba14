/*
 * Bundles the user ID and device and game context used for ad server verification. Both outer
 * fields are fixed at construction, and inside CustomData only extJson can change after creation.
 */
package com.q1.sdk.ad.entity;

/**
 * 广告服务器校验信息
 */
public class AdTransInfo {
    //用户ID
    private final String userId;
    //自定义数据
    private final CustomData customData;

    public AdTransInfo(String userId, CustomData customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public String getUserId() {
        return userId;
    }

    public CustomData getCustomData() {
        return customData;
    }

    /**
     * Device and role details; os is not a constructor argument and is always set to "Android".
     */
    public static class CustomData {
        /**
         * Starts null and is changed only through setExtJson, unlike the final fields below.
         */
        private String extJson;

        private final String appId;
        private final String pid;//厂商ID
        private final String os;//手机类型
        private final String mod;//手机型号
        private final String ver;//系统版本
        private final String uuid;//mac/idfa
        private final String actorId;//角色ID
        private final String worldId;//服务器/游戏区

        /**
         * All seven parameters are strings matched by position in the order appId, pid, mod, ver,
         * uuid, actorId, worldId; swapping two still compiles, so callers must keep this order.
         */
        public CustomData(String appId, String pid, String mod, String ver, String uuid,
                          String actorId, String worldId) {
            this.appId = appId;
            this.pid = pid;
            this.os = "Android";
            this.mod = mod;
            this.ver = ver;
            this.uuid = uuid;
            this.actorId = actorId;
            this.worldId = worldId;
        }

        public String getAppId() {
            return appId;
        }

        public String getPid() {
            return pid;
        }

        public String getOs() {
            return os;
        }

        public String getMod() {
            return mod;
        }

        public String getVer() {
            return ver;
        }

        public String getUuid() {
            return uuid;
        }

        public String getActorId() {
            return actorId;
        }

        public String getWorldId() {
            return worldId;
        }

        public String getExtJson() {
            return extJson;
        }

        public void setExtJson(String extJson) {
            this.extJson = extJson;
        }
    }
}
