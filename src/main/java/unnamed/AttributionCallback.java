package unnamed;

/**
 * The answer of SwitchConfig.activateDevice.
 */
public interface AttributionCallback {
    void onAttribution(AttributionResult result);
}
