package unnamed;

/**
 * The answer of SwitchConfig.checkUsable.
 */
public interface AppCheckListener {
    void onUnusable();

    void onChecked(boolean activated);
}
