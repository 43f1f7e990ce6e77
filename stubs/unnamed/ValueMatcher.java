/*
 * Stand-in for org.hamcrest.Matcher under the name the SDK build gave it: every matcher of this
 * family is a hamcrest-core 1.3 matcher, and most hand the work on to one.
 */
package unnamed;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Matcher;

public abstract class ValueMatcher<T> extends BaseMatcher<T> {

    /** Wraps a hamcrest matcher, which does the matching and the describing. */
    static <T> ValueMatcher<T> of(final Matcher<?> matcher) {
        return new ValueMatcher<T>() {
            @Override
            public boolean matches(Object item) {
                return matcher.matches(item);
            }

            @Override
            public void describeTo(Description description) {
                matcher.describeTo(description);
            }

            @Override
            public void describeMismatch(Object item, Description description) {
                matcher.describeMismatch(item, description);
            }
        };
    }
}
