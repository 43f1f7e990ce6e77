/*
 * A Hamcrest matcher that accepts a string when the given substring occurs anywhere in it; the
 * base class builds descriptions with the word "containing".
 */
package unnamed;

import org.hamcrest.Factory;
import org.hamcrest.Matcher;
import org.hamcrest.core.SubstringMatcher;

public class StringContainsMatcher extends SubstringMatcher{
    public StringContainsMatcher(String substring) {
        super(substring);
    }

    @Factory
    public static Matcher<String> containing(String substring) {
        return new StringContainsMatcher(substring);
    }

    @Override
    public boolean evalSubstringOf(String item) {
        // An empty substring is found at index 0, so it matches every string.
        return item.indexOf(substring) >= 0;
    }

    @Override
    public String relationship() {
        return "containing";
    }
}
