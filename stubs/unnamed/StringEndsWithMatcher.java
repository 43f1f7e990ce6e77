/*
 * Stand-in for hamcrest's StringEndsWith (renamed in the SDK build), built like StringContainsMatcher.
 */
package unnamed;

public class StringEndsWithMatcher extends BaseStringMatcher {
    public StringEndsWithMatcher(String substring) {
        super(substring);
    }

    public static ValueMatcher<String> endingWith(String substring) {
        return new StringEndsWithMatcher(substring);
    }

    @Override
    public boolean matches(String item) {
        return item.endsWith(substring);
    }

    @Override
    public String getDescription() {
        return "ending with";
    }
}
