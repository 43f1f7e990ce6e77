/*
 * Stand-in for hamcrest's IsAnything and its negations (renamed in the SDK build): hands on to
 * hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.IsAnything;
import org.hamcrest.core.IsInstanceOf;
import org.hamcrest.core.IsNot;

public final class ClassConditionMatcher {

    public static ValueMatcher<Object> nothing() {
        return ValueMatcher.of(IsNot.not(IsAnything.anything()));
    }

    public static ValueMatcher<Object> anything() {
        return ValueMatcher.of(IsAnything.anything());
    }

    public static <T> ValueMatcher<T> notOfClass(Class<T> type) {
        return ValueMatcher.of(IsNot.not(IsInstanceOf.instanceOf(type)));
    }

    public static <T> ValueMatcher<T> isOfClass(Class<T> type) {
        return ValueMatcher.of(IsInstanceOf.instanceOf(type));
    }
}
