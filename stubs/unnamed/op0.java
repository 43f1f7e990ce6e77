/*
 * Stand-in for the ad SDK's obfuscated CPL url constants (op0): y is the path of the reward-detail
 * page on the app's backend (the base comes from ApiClient).
 */
package unnamed;

public final class op0 {
    public static final String y = "/page/reward-detail";

    private op0() {
    }
}
