/*
 * Stand-in for hamcrest's SubstringMatcher (renamed in the SDK build): a String matcher described
 * as "a string <relationship> <substring>".
 */
package unnamed;

import org.hamcrest.Description;

public abstract class BaseStringMatcher extends ValueMatcher<String> {
    protected final String substring;

    protected BaseStringMatcher(String substring) {
        this.substring = substring;
    }

    public abstract boolean matches(String item);

    public abstract String getDescription();

    @Override
    public boolean matches(Object item) {
        return item instanceof String && matches((String) item);
    }

    @Override
    public void describeTo(Description description) {
        description.appendText("a string " + getDescription() + " ").appendValue(substring);
    }
}
