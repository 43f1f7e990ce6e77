package unnamed;

/**
 * The answer of SwitchConfig.initSdk.
 */
public interface InitCallback {
    void onSuccess();

    void onError(int code);
}
