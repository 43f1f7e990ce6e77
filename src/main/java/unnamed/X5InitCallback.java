package unnamed;

/**
 * Told when the X5 core has finished its init, whether it succeeded or not.
 */
public interface X5InitCallback {
    void onViewInitFinished(boolean isSuccess);
}
