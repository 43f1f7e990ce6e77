/*
 * Stand-in for the ad SDK's AdSourceType (com.yao.guang.adcore.global), which no registry serves:
 * the kinds of ad the SDK serves, each with its numeric type.
 */
package com.yao.guang.adcore.global;

public enum AdSourceType {
    REWARD_VIDEO(1),
    FEED(2),
    INTERSTITIAL(3);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
