/*
 * Stand-in for hamcrest's MatchesPattern, which hamcrest-core 1.3 lacks: a string that the whole
 * regex matches.
 */
package unnamed;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Matcher;

import java.util.regex.Pattern;

public final class MatchesPattern {

    public static Matcher<Object> matchesRegex(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new BaseMatcher<Object>() {
            @Override
            public boolean matches(Object item) {
                return item instanceof String && pattern.matcher((String) item).matches();
            }

            @Override
            public void describeTo(Description description) {
                // The regex is quoted by appendValue here, while hamcrest's own MatchesPattern
                // writes it inside single quotes.
                description.appendText("a string matching the pattern ").appendValue(pattern.pattern());
            }
        };
    }
}
