/*
 * Stand-in for hamcrest's StringStartsWith (renamed in the SDK build), built like StringContainsMatcher.
 */
package unnamed;

public class StringStartsWithMatcher extends BaseStringMatcher {
    public StringStartsWithMatcher(String substring) {
        super(substring);
    }

    public static ValueMatcher<String> startingWith(String substring) {
        return new StringStartsWithMatcher(substring);
    }

    @Override
    public boolean matches(String item) {
        return item.startsWith(substring);
    }

    @Override
    public String getDescription() {
        return "starting with";
    }
}
