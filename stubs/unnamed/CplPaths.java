/*
 * Stand-in for the ad SDK's CPL url constants (obfuscated in the SDK build): REWARD_DETAIL is the
 * path of the reward-detail page on the app's backend (the base comes from ApiClient).
 */
package unnamed;

public final class CplPaths {
    public static final String REWARD_DETAIL = "/page/reward-detail";

    private CplPaths() {
    }
}
