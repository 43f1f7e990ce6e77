/*
 * Stand-in for hamcrest's IsInstanceOf (renamed in the SDK build): hands on to hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.IsInstanceOf;

public final class InstanceOfMatcher {

    public static <T> ValueMatcher<T> instanceOfRaw(Class<?> type) {
        return ValueMatcher.of(IsInstanceOf.instanceOf(type));
    }

    public static <T> ValueMatcher<T> isInstanceOf(Class<T> type) {
        return ValueMatcher.of(IsInstanceOf.any(type));
    }
}
