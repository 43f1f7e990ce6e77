package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

/** Stand-in for the ad SDK's revenue info: the ecpm one shown ad earned, and its kind. */
public class AdRevenueInfo {
    private final int ecpm;
    private final AdSourceType sourceType;

    public AdRevenueInfo(int ecpm, AdSourceType sourceType) {
        this.ecpm = ecpm;
        this.sourceType = sourceType;
    }

    public int ecpm() {
        return ecpm;
    }

    public AdSourceType sourceType() {
        return sourceType;
    }
}
