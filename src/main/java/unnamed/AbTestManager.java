package unnamed;

/**
 * The user's AB groups, from the user info that AppConfigStore keeps.
 */
public final class AbTestManager {
    private AbTestManager() {
    }

    /** Whether the user's value for key is variant; false before any user info. */
    public static boolean getVariant(String key, String variant) {
        UserInfo userInfo = AppConfigStore.getInstance().getConfig();
        return userInfo != null && userInfo.abValues != null && variant.equals(userInfo.abValues.get(key));
    }

    public static boolean getValue(String key, String value) {
        return getVariant(key, value);
    }
}
