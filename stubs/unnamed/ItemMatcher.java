/*
 * Stand-in for hamcrest's hasItem(Matcher) factory (renamed in the SDK build): hands on to
 * hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.IsCollectionContaining;

public final class ItemMatcher {

    public static <U> ValueMatcher<Iterable<U>> hasItem(ValueMatcher<U> itemMatcher) {
        return ValueMatcher.of(IsCollectionContaining.hasItem(itemMatcher));
    }
}
