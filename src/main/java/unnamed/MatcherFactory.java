/*
 * Static factory methods that build Hamcrest matchers, mostly by forwarding to org.hamcrest.core
 * and in a few cases to matcher classes in this package such as StringContainsMatcher. The class
 * has no fields, so no call depends on an earlier one. Several names share a target: instanceOfRaw
 * and isOfClass forward to instanceOf, instanceOfType and anyOfClass to isA, and isMatcher and
 * isSameMatcher both to Is.is(matcher). The fixed-arity allOf and anyOf overloads only spread
 * their arguments into the matching Hamcrest overloads.
 */
package unnamed;

import org.hamcrest.Matcher;
import org.hamcrest.core.AllOf;
import org.hamcrest.core.AnyOf;
import org.hamcrest.core.CombinableMatcher;
import org.hamcrest.core.DescribedAs;
import org.hamcrest.core.Is;
import org.hamcrest.core.IsAnything;
import org.hamcrest.core.IsCollectionContaining;
import org.hamcrest.core.IsInstanceOf;
import org.hamcrest.core.IsNot;
import org.hamcrest.core.IsNull;
import org.hamcrest.core.IsSame;
import org.hamcrest.core.StringEndsWith;
import org.hamcrest.core.StringStartsWith;

public class MatcherFactory {

    /**
     * Matches an iterable that holds every given item by equality, in any order and among other
     * elements.
     */
    public static <T> Matcher<Iterable<T>> containsValues(T... items) {
        return IsCollectionContaining.hasItems(items);
    }

    public static <T> Matcher<Iterable<T>> containsMatchers(Matcher<? super T>... itemMatchers) {
        return IsCollectionContaining.<T>hasItems(itemMatchers);
    }

    public static <T> Matcher<T> instanceOfRaw(Class<?> type) {
        return IsInstanceOf.instanceOf(type);
    }

    public static <T> Matcher<T> instanceOfType(Class<T> type) {
        return Is.isA(type);
    }

    /**
     * Is.is of a plain value wraps an equality test, so this compares with equals, not identity.
     */
    public static <T> Matcher<T> equalToValue(T operand) {
        return Is.is(operand);
    }

    public static <T> Matcher<T> isMatcher(Matcher<T> matcher) {
        return Is.is(matcher);
    }

    public static <T> Matcher<T> anyOfClass(Class<T> type) {
        return Is.isA(type);
    }

    public static <T> Matcher<T> sameValue(T operand) {
        return IsSame.sameInstance(operand);
    }

    /**
     * Despite its name, this forwards to Is.is just like isMatcher and adds no identity check;
     * sameValue and notSame are the identity-based methods.
     */
    public static <T> Matcher<T> isSameMatcher(Matcher<T> matcher) {
        return Is.is(matcher);
    }

    /**
     * Negates a matcher that accepts everything, so it never matches any value, null included.
     */
    public static Matcher<Object> nothing() {
        return IsNot.not(IsAnything.anything());
    }

    public static <T> Matcher<T> notOfClass(Class<T> type) {
        return IsNot.not(IsInstanceOf.<T>instanceOf(type));
    }

    public static Matcher<Object> anything() {
        return IsAnything.anything();
    }

    public static <T> Matcher<T> isOfClass(Class<T> type) {
        return IsInstanceOf.instanceOf(type);
    }

    /**
     * IsNot.not of a plain value negates an equality test built from that value.
     */
    public static <T> Matcher<T> notEqualToValue(T operand) {
        return IsNot.not(operand);
    }

    /**
     * Forwards to hamcrest's StringStartsWith.startsWith.
     */
    public static Matcher<String> startsWith(String prefix) {
        return StringStartsWith.startsWith(prefix);
    }

    /**
     * Matches any object other than target itself, even one equal to it by equals.
     */
    public static <T> Matcher<T> notSame(T target) {
        return IsNot.not(IsSame.sameInstance(target));
    }

    /**
     * Use this form for any number of matchers. The two- to six-argument overloads exist so
     * callers avoid the unchecked generic array warning that varargs of Matcher cause.
     */
    public static <T> Matcher<T> allOfIterable(Iterable<Matcher<? super T>> matchers) {
        return AllOf.allOf(matchers);
    }

    /**
     * Every matcher must accept the value; Hamcrest's AllOf stops at the first one that refuses
     * and reports that one's mismatch.
     */
    public static <T> Matcher<T> allOfTwo(Matcher<? super T> oneMatcher, Matcher<? super T> twoMatcher) {
        return AllOf.allOf(oneMatcher, twoMatcher);
    }

    public static <T> Matcher<T> allOfThree(Matcher<? super T> oneMatcher,
                                        Matcher<? super T> twoMatcher,
                                        Matcher<? super T> threeMatcher) {
        return AllOf.allOf(oneMatcher, twoMatcher, threeMatcher);
    }

    public static <T> Matcher<T> allOfFour(Matcher<? super T> oneMatcher,
                                      Matcher<? super T> twoMatcher,
                                      Matcher<? super T> threeMatcher,
                                      Matcher<? super T> fourMatcher) {
        return AllOf.allOf(oneMatcher, twoMatcher, threeMatcher, fourMatcher);
    }

    public static <T> Matcher<T> allOfFive(Matcher<? super T> oneMatcher,
                                       Matcher<? super T> twoMatcher,
                                       Matcher<? super T> threeMatcher,
                                       Matcher<? super T> fourMatcher,
                                       Matcher<? super T> fiveMatcher) {
        return AllOf.allOf(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher);
    }

    public static <T> Matcher<T> allOfSix(Matcher<? super T> oneMatcher,
                                      Matcher<? super T> twoMatcher,
                                      Matcher<? super T> threeMatcher,
                                      Matcher<? super T> fourMatcher,
                                      Matcher<? super T> fiveMatcher,
                                      Matcher<? super T> sixMatcher) {
        return AllOf.allOf(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher, sixMatcher);
    }

    public static <T> Matcher<T> allOfArray(final Matcher<? super T>... matchers) {
        return AllOf.allOf(matchers);
    }

    /**
     * IsInstanceOf.any builds the same kind of instance test as instanceOf, typed to T.
     */
    public static <T> Matcher<T> isInstanceOf(Class<T> type) {
        return IsInstanceOf.any(type);
    }


    /**
     * Returns AnyOf rather than Matcher, so callers keep any extra methods of the
     * concrete type.
     */
    public static <T> AnyOf<T> anyOfIterable(Iterable<Matcher<? super T>> matchers) {
        return AnyOf.anyOf(matchers);
    }

    /**
     * The first argument is Matcher<T> with no wildcard, so T is inferred from it. The others
     * may match any supertype.
     */
    public static <T> AnyOf<T> anyOfTwo(Matcher<T> oneMatcher, Matcher<? super T> twoMatcher) {
        return AnyOf.anyOf(oneMatcher, twoMatcher);
    }

    public static <T> AnyOf<T> anyOfThree(Matcher<T> oneMatcher,
                                        Matcher<? super T> twoMatcher,
                                        Matcher<? super T> threeMatcher) {
        return AnyOf.anyOf(oneMatcher, twoMatcher, threeMatcher);
    }

    public static <T> AnyOf<T> anyOfFour(Matcher<T> oneMatcher,
                                       Matcher<? super T> twoMatcher,
                                       Matcher<? super T> threeMatcher,
                                       Matcher<? super T> fourMatcher) {
        return AnyOf.anyOf(oneMatcher, twoMatcher, threeMatcher, fourMatcher);
    }

    public static <T> AnyOf<T> anyOfFive(Matcher<T> oneMatcher,
                                       Matcher<? super T> twoMatcher,
                                       Matcher<? super T> threeMatcher,
                                       Matcher<? super T> fourMatcher,
                                       Matcher<? super T> fiveMatcher) {
        return AnyOf.anyOf(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher);
    }

    public static <T> AnyOf<T> anyOfSix(Matcher<T> oneMatcher,
                                      Matcher<? super T> twoMatcher,
                                      Matcher<? super T> threeMatcher,
                                      Matcher<? super T> fourMatcher,
                                      Matcher<? super T> fiveMatcher,
                                      Matcher<? super T> sixMatcher) {
        return AnyOf.anyOf(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher, sixMatcher);
    }

    /**
     * Matches when at least one matcher accepts; in this varargs form T comes from the call site,
     * not from a first argument.
     */
    public static <T> AnyOf<T> anyOfArray(final Matcher<? super T>... matchers) {
        return AnyOf.anyOf(matchers);
    }


    public static Matcher<Object> nullValue() {
        return IsNull.nullValue();
    }

    /**
     * Forwards to MatchesPattern in this package, typed as a matcher of Object.
     */
    public static Matcher<Object> matchesRegex(String regex) {
        return MatchesPattern.matchesRegex(regex);
    }


    public static <LHS> CombinableMatcher.CombinableBothMatcher<LHS> assignmentTo(Matcher<? super LHS> lhsMatcher) {
        // Returns only the first half of a both(...).and(...) pair; the caller must call and on
        // the result to get a matcher that requires both sides.
        return CombinableMatcher.both(lhsMatcher);
    }

    public static Matcher<String> containsString(String substring) {
        // Uses this package's StringContainsMatcher, not the Hamcrest core one.
        return StringContainsMatcher.containing(substring);
    }

    public static <T> Matcher<T> formatted(String format, Matcher<T> matcher, Object... matcherArgs) {
        // Matching is left to the wrapped matcher and only the description changes, with %0, %1
        // and so on in the format replaced by matcherArgs in order.
        return DescribedAs.describedAs(format, matcher, matcherArgs);
    }

    public static <LHS> CombinableMatcher.CombinableEitherMatcher<LHS> assignedBy(Matcher<? super LHS> lhsMatcher) {
        // Starts an either(...).or(...) pair; or must be called on the result, and the finished
        // matcher accepts when either side does.
        return CombinableMatcher.either(lhsMatcher);
    }

    public static Matcher<String> endsWith(String suffix) {
        return StringEndsWith.endsWith(suffix);
    }


    public static <T> Matcher<T> isIn(T operand) {
        // Forwards to IsIn in this package.
        return IsIn.isIn(operand);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <U> Matcher<Iterable<U>> hasItem(Matcher<U> itemMatcher) {
        // The raw cast turns Hamcrest's Matcher<Iterable<? super U>> into Matcher<Iterable<U>>;
        // the compiler checks nothing here, so the warnings are suppressed.
        return (Matcher) IsCollectionContaining.hasItem(itemMatcher);
    }

    public static <T> Matcher<Iterable<? super T>> hasItemOf(T item) {
        // Matches an iterable that has at least one element equal to item.
        return IsCollectionContaining.hasItem(item);
    }

    public static <T> Matcher<Iterable<? super T>> hasItemMatching(Matcher<? super T> itemMatcher) {
        return IsCollectionContaining.hasItem(itemMatcher);
    }




}
