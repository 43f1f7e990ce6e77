package unnamed;

import org.hamcrest.Factory;

public class StringContainsMatcher extends BaseStringMatcher{
    public StringContainsMatcher(String substring) {
        super(substring);
    }

    @Factory
    public static ValueMatcher<String> containing(String substring) {
        return new StringContainsMatcher(substring);
    }

    @Override
    public boolean matches(String item) {
        // An empty substring matches every item. A null item or a null substring throws
        // NullPointerException here.
        return item.indexOf(substring) >= 0;
    }

    @Override
    public String getDescription() {
        return "containing";
    }
}
