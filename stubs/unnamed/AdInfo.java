package unnamed;

/** Stand-in for the ad SDK's ad info (ads are a service that is not rebuilt): which ad, of which kind. */
public class AdInfo {
    private final String adId;
    private final int adType;

    public AdInfo(String adId, int adType) {
        this.adId = adId;
        this.adType = adType;
    }

    public String adId() {
        return adId;
    }

    /** An AdSourceType's getType(). */
    public int adType() {
        return adType;
    }
}
