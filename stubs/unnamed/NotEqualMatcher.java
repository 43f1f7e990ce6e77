/*
 * Stand-in for hamcrest's IsNot (renamed in the SDK build): hands on to hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.IsNot;
import org.hamcrest.core.IsSame;

public final class NotEqualMatcher {

    public static <T> ValueMatcher<T> notEqualToValue(T operand) {
        return ValueMatcher.of(IsNot.not(operand));
    }

    public static <T> ValueMatcher<T> notSame(T target) {
        return ValueMatcher.of(IsNot.not(IsSame.sameInstance(target)));
    }
}
