/*
 * Stand-in for hamcrest's IsIn (renamed in the SDK build; hamcrest-core 1.3 has none): matches an
 * item contained in the operand when that is a collection, else an item equal to it.
 */
package unnamed;

import org.hamcrest.Description;

import java.util.Collection;
import java.util.Objects;

public final class IsInMatcher {

    public static <T> ValueMatcher<T> isIn(final T operand) {
        return new ValueMatcher<T>() {
            @Override
            public boolean matches(Object item) {
                return operand instanceof Collection ? ((Collection<?>) operand).contains(item)
                        : Objects.equals(operand, item);
            }

            @Override
            public void describeTo(Description description) {
                description.appendText("one of ").appendValue(operand);
            }
        };
    }
}
