/*
 * Stand-in for hamcrest's DescribedAs (renamed in the SDK build): hands on to hamcrest-core 1.3,
 * so "%0", "%1", ... in the format take the values.
 */
package unnamed;

import org.hamcrest.core.DescribedAs;

public final class FormattedMatcher {

    public static <T> ValueMatcher<T> formatted(String format, ValueMatcher<T> matcher, Object... values) {
        return ValueMatcher.of(DescribedAs.describedAs(format, matcher, values));
    }
}
