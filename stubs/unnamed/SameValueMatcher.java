/*
 * Stand-in for hamcrest's IsSame (renamed in the SDK build): hands on to hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.Is;
import org.hamcrest.core.IsSame;

public final class SameValueMatcher {

    public static <T> ValueMatcher<T> sameValue(T operand) {
        return ValueMatcher.of(IsSame.sameInstance(operand));
    }

    /** Matches what the given matcher matches. */
    public static <T> ValueMatcher<T> isSameMatcher(ValueMatcher<T> matcher) {
        return ValueMatcher.of(Is.is(matcher));
    }
}
