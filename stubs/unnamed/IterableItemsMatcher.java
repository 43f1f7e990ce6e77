/*
 * Stand-in for hamcrest's IsCollectionContaining (renamed in the SDK build): hands on to
 * hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.IsCollectionContaining;

public final class IterableItemsMatcher {

    public static <T> ValueMatcher<Iterable<T>> containsValues(T... items) {
        return ValueMatcher.of(IsCollectionContaining.hasItems(items));
    }

    public static <T> ValueMatcher<Iterable<T>> containsMatchers(ValueMatcher<? super T>... itemMatchers) {
        return ValueMatcher.of(IsCollectionContaining.<T>hasItems(itemMatchers));
    }

    public static <T> ValueMatcher<Iterable<? super T>> hasItemOf(T item) {
        return ValueMatcher.of(IsCollectionContaining.hasItem(item));
    }

    public static <T> ValueMatcher<Iterable<? super T>> hasItemMatching(ValueMatcher<? super T> itemMatcher) {
        return ValueMatcher.of(IsCollectionContaining.hasItem(itemMatcher));
    }
}
