/*
 * Stand-in for hamcrest's AllOf (renamed in the SDK build): hands on to hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.Matcher;
import org.hamcrest.core.AllOf;

public final class AllOfMatcher {

    @SuppressWarnings("unchecked")
    public static <T> ValueMatcher<T> allOfIterable(Iterable<ValueMatcher<? super T>> matchers) {
        return ValueMatcher.of(AllOf.allOf((Iterable<Matcher<? super T>>) (Iterable<?>) matchers));
    }

    public static <T> ValueMatcher<T> allOfTwo(ValueMatcher<? super T> one, ValueMatcher<? super T> two) {
        return ValueMatcher.of(AllOf.allOf(one, two));
    }

    public static <T> ValueMatcher<T> allOfThree(ValueMatcher<? super T> one, ValueMatcher<? super T> two,
                                                 ValueMatcher<? super T> three) {
        return ValueMatcher.of(AllOf.allOf(one, two, three));
    }

    public static <T> ValueMatcher<T> allOfFour(ValueMatcher<? super T> one, ValueMatcher<? super T> two,
                                                ValueMatcher<? super T> three, ValueMatcher<? super T> four) {
        return ValueMatcher.of(AllOf.allOf(one, two, three, four));
    }

    public static <T> ValueMatcher<T> allOfFive(ValueMatcher<? super T> one, ValueMatcher<? super T> two,
                                                ValueMatcher<? super T> three, ValueMatcher<? super T> four,
                                                ValueMatcher<? super T> five) {
        return ValueMatcher.of(AllOf.allOf(one, two, three, four, five));
    }

    public static <T> ValueMatcher<T> allOfSix(ValueMatcher<? super T> one, ValueMatcher<? super T> two,
                                               ValueMatcher<? super T> three, ValueMatcher<? super T> four,
                                               ValueMatcher<? super T> five, ValueMatcher<? super T> six) {
        return ValueMatcher.of(AllOf.allOf(one, two, three, four, five, six));
    }

    public static <T> ValueMatcher<T> allOfArray(ValueMatcher<? super T>... matchers) {
        return ValueMatcher.of(AllOf.<T>allOf(matchers));
    }
}
