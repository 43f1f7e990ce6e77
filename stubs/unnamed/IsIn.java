/*
 * Stand-in for hamcrest's IsIn, which hamcrest-core 1.3 lacks: matches an
 * item contained in the operand when that is a collection, else an item equal to it.
 */
package unnamed;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Matcher;

import java.util.Collection;
import java.util.Objects;

public final class IsIn {

    public static <T> Matcher<T> isIn(final T operand) {
        return new BaseMatcher<T>() {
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
