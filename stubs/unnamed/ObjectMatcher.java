/*
 * Stand-in for hamcrest's IsNull and pattern matcher (renamed in the SDK build): nullValue hands on
 * to hamcrest-core 1.3, which has no pattern matcher, so the regex one is written here.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.core.IsNull;

import java.util.regex.Pattern;

public final class ObjectMatcher {

    public static ValueMatcher<Object> nullValue() {
        return ValueMatcher.of(IsNull.nullValue());
    }

    /** Matches a string that the whole regex matches. */
    public static ValueMatcher<Object> matchesRegex(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new ValueMatcher<Object>() {
            @Override
            public boolean matches(Object item) {
                return item instanceof String && pattern.matcher((String) item).matches();
            }

            @Override
            public void describeTo(Description description) {
                description.appendText("a string matching the pattern ").appendValue(pattern.pattern());
            }
        };
    }
}
