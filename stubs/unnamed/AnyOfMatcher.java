/*
 * Stand-in for hamcrest's AnyOf (renamed in the SDK build): hands on to hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.core.AnyOf;

public class AnyOfMatcher<T> extends ValueMatcher<T> {
    private final AnyOf<T> anyOf;

    public AnyOfMatcher(AnyOf<T> anyOf) {
        this.anyOf = anyOf;
    }

    @Override
    public boolean matches(Object item) {
        return anyOf.matches(item);
    }

    @Override
    public void describeTo(Description description) {
        anyOf.describeTo(description);
    }

    @SuppressWarnings("unchecked")
    public static <T> AnyOfMatcher<T> anyOfIterable(Iterable<ValueMatcher<? super T>> matchers) {
        return new AnyOfMatcher<T>(AnyOf.anyOf((Iterable<Matcher<? super T>>) (Iterable<?>) matchers));
    }

    public static <T> AnyOfMatcher<T> anyOfTwo(ValueMatcher<T> one, ValueMatcher<? super T> two) {
        return new AnyOfMatcher<T>(AnyOf.anyOf(one, two));
    }

    public static <T> AnyOfMatcher<T> anyOfThree(ValueMatcher<T> one, ValueMatcher<? super T> two,
                                                 ValueMatcher<? super T> three) {
        return new AnyOfMatcher<T>(AnyOf.anyOf(one, two, three));
    }

    public static <T> AnyOfMatcher<T> anyOfFour(ValueMatcher<T> one, ValueMatcher<? super T> two,
                                                ValueMatcher<? super T> three, ValueMatcher<? super T> four) {
        return new AnyOfMatcher<T>(AnyOf.anyOf(one, two, three, four));
    }

    public static <T> AnyOfMatcher<T> anyOfFive(ValueMatcher<T> one, ValueMatcher<? super T> two,
                                                ValueMatcher<? super T> three, ValueMatcher<? super T> four,
                                                ValueMatcher<? super T> five) {
        return new AnyOfMatcher<T>(AnyOf.anyOf(one, two, three, four, five));
    }

    public static <T> AnyOfMatcher<T> anyOfSix(ValueMatcher<T> one, ValueMatcher<? super T> two,
                                               ValueMatcher<? super T> three, ValueMatcher<? super T> four,
                                               ValueMatcher<? super T> five, ValueMatcher<? super T> six) {
        return new AnyOfMatcher<T>(AnyOf.anyOf(one, two, three, four, five, six));
    }

    public static <T> AnyOfMatcher<T> anyOfArray(ValueMatcher<? super T>... matchers) {
        return new AnyOfMatcher<T>(AnyOf.<T>anyOf(matchers));
    }
}
