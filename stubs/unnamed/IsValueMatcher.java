/*
 * Stand-in for hamcrest's Is (renamed in the SDK build): hands on to hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.Is;

public final class IsValueMatcher {

    public static <T> ValueMatcher<T> instanceOfType(Class<T> type) {
        return ValueMatcher.of(Is.isA(type));
    }

    public static <T> ValueMatcher<T> equalToValue(T operand) {
        return ValueMatcher.of(Is.is(operand));
    }

    public static <T> ValueMatcher<T> isMatcher(ValueMatcher<T> matcher) {
        return ValueMatcher.of(Is.is(matcher));
    }

    public static <T> ValueMatcher<T> anyOfClass(Class<T> type) {
        return ValueMatcher.of(Is.isA(type));
    }
}
