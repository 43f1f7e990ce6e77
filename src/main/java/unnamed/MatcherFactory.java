package unnamed;

/**
 * Static facade that only forwards to the matcher classes. No method adds logic, so behaviour
 * lives entirely in the class each one calls.
 */
public class MatcherFactory {

    /**
     * Generic varargs: the compiler builds a T[] at the call site, so containsValues("a", "b")
     * infers T as String.
     */
    public static <T> ValueMatcher<Iterable<T>> containsValues(T... items) {
        return IterableItemsMatcher.containsValues(items);
    }

    public static <T> ValueMatcher<Iterable<T>> containsMatchers(ValueMatcher<? super T>... itemMatchers) {
        return IterableItemsMatcher.containsMatchers(itemMatchers);
    }

    /**
     * Takes Class<?> and lets the caller pick T freely. instanceOfType below ties T to the class
     * passed in.
     */
    public static <T> ValueMatcher<T> instanceOfRaw(Class<?> type) {
        return InstanceOfMatcher.instanceOfRaw(type);
    }

    public static <T> ValueMatcher<T> instanceOfType(Class<T> type) {
        return IsValueMatcher.instanceOfType(type);
    }

    public static <T> ValueMatcher<T> equalToValue(T operand) {
        return IsValueMatcher.equalToValue(operand);
    }

    public static <T> ValueMatcher<T> isMatcher(ValueMatcher<T> matcher) {
        return IsValueMatcher.isMatcher(matcher);
    }

    public static <T> ValueMatcher<T> anyOfClass(Class<T> type) {
        return IsValueMatcher.anyOfClass(type);
    }

    public static <T> ValueMatcher<T> sameValue(T operand) {
        return SameValueMatcher.sameValue(operand);
    }

    public static <T> ValueMatcher<T> isSameMatcher(ValueMatcher<T> matcher) {
        return SameValueMatcher.isSameMatcher(matcher);
    }

    public static ValueMatcher<Object> nothing() {
        return ClassConditionMatcher.nothing();
    }

    public static <T> ValueMatcher<T> notOfClass(Class<T> type) {
        return ClassConditionMatcher.notOfClass(type);
    }

    public static ValueMatcher<Object> anything() {
        return ClassConditionMatcher.anything();
    }

    public static <T> ValueMatcher<T> isOfClass(Class<T> type) {
        return ClassConditionMatcher.isOfClass(type);
    }

    public static <T> ValueMatcher<T> notEqualToValue(T operand) {
        return NotEqualMatcher.notEqualToValue(operand);
    }

    /**
     * Forwards to startingWith. The public names here differ from the target factory names, so
     * keep both sides in step when renaming.
     */
    public static ValueMatcher<String> startsWith(String prefix) {
        return StringStartsWithMatcher.startingWith(prefix);
    }

    public static <T> ValueMatcher<T> notSame(T target) {
        return NotEqualMatcher.notSame(target);
    }

    /**
     * Use this form for any number of matchers. The two- to six-argument overloads exist so
     * callers avoid the unchecked generic array warning that varargs of ValueMatcher cause.
     */
    public static <T> ValueMatcher<T> allOfIterable(Iterable<ValueMatcher<? super T>> matchers) {
        return AllOfMatcher.allOfIterable(matchers);
    }

    public static <T> ValueMatcher<T> allOfTwo(ValueMatcher<? super T> oneMatcher, ValueMatcher<? super T> twoMatcher) {
        return AllOfMatcher.allOfTwo(oneMatcher, twoMatcher);
    }

    public static <T> ValueMatcher<T> allOfThree(ValueMatcher<? super T> oneMatcher,
                                        ValueMatcher<? super T> twoMatcher,
                                        ValueMatcher<? super T> threeMatcher) {
        return AllOfMatcher.allOfThree(oneMatcher, twoMatcher, threeMatcher);
    }

    public static <T> ValueMatcher<T> allOfFour(ValueMatcher<? super T> oneMatcher,
                                      ValueMatcher<? super T> twoMatcher,
                                      ValueMatcher<? super T> threeMatcher,
                                      ValueMatcher<? super T> fourMatcher) {
        return AllOfMatcher.allOfFour(oneMatcher, twoMatcher, threeMatcher, fourMatcher);
    }

    public static <T> ValueMatcher<T> allOfFive(ValueMatcher<? super T> oneMatcher,
                                       ValueMatcher<? super T> twoMatcher,
                                       ValueMatcher<? super T> threeMatcher,
                                       ValueMatcher<? super T> fourMatcher,
                                       ValueMatcher<? super T> fiveMatcher) {
        return AllOfMatcher.allOfFive(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher);
    }

    public static <T> ValueMatcher<T> allOfSix(ValueMatcher<? super T> oneMatcher,
                                      ValueMatcher<? super T> twoMatcher,
                                      ValueMatcher<? super T> threeMatcher,
                                      ValueMatcher<? super T> fourMatcher,
                                      ValueMatcher<? super T> fiveMatcher,
                                      ValueMatcher<? super T> sixMatcher) {
        return AllOfMatcher.allOfSix(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher, sixMatcher);
    }

    /**
     * Varargs of a generic type: callers get an unchecked generic-array-creation warning unless
     * they use an overload or the Iterable form.
     */
    public static <T> ValueMatcher<T> allOfArray(final ValueMatcher<? super T>... matchers) {
        return AllOfMatcher.allOfArray(matchers);
    }

    public static <T> ValueMatcher<T> isInstanceOf(Class<T> type) {
        return InstanceOfMatcher.isInstanceOf(type);
    }


    /**
     * Returns AnyOfMatcher rather than ValueMatcher, so callers keep any extra methods of the
     * concrete type.
     */
    public static <T> AnyOfMatcher<T> anyOfIterable(Iterable<ValueMatcher<? super T>> matchers) {
        return AnyOfMatcher.anyOfIterable(matchers);
    }

    /**
     * The first argument is ValueMatcher<T> with no wildcard, so T is inferred from it. The others
     * may match any supertype.
     */
    public static <T> AnyOfMatcher<T> anyOfTwo(ValueMatcher<T> oneMatcher, ValueMatcher<? super T> twoMatcher) {
        return AnyOfMatcher.anyOfTwo(oneMatcher, twoMatcher);
    }

    public static <T> AnyOfMatcher<T> anyOfThree(ValueMatcher<T> oneMatcher,
                                        ValueMatcher<? super T> twoMatcher,
                                        ValueMatcher<? super T> threeMatcher) {
        return AnyOfMatcher.anyOfThree(oneMatcher, twoMatcher, threeMatcher);
    }

    public static <T> AnyOfMatcher<T> anyOfFour(ValueMatcher<T> oneMatcher,
                                       ValueMatcher<? super T> twoMatcher,
                                       ValueMatcher<? super T> threeMatcher,
                                       ValueMatcher<? super T> fourMatcher) {
        return AnyOfMatcher.anyOfFour(oneMatcher, twoMatcher, threeMatcher, fourMatcher);
    }

    public static <T> AnyOfMatcher<T> anyOfFive(ValueMatcher<T> oneMatcher,
                                       ValueMatcher<? super T> twoMatcher,
                                       ValueMatcher<? super T> threeMatcher,
                                       ValueMatcher<? super T> fourMatcher,
                                       ValueMatcher<? super T> fiveMatcher) {
        return AnyOfMatcher.anyOfFive(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher);
    }

    public static <T> AnyOfMatcher<T> anyOfSix(ValueMatcher<T> oneMatcher,
                                      ValueMatcher<? super T> twoMatcher,
                                      ValueMatcher<? super T> threeMatcher,
                                      ValueMatcher<? super T> fourMatcher,
                                      ValueMatcher<? super T> fiveMatcher,
                                      ValueMatcher<? super T> sixMatcher) {
        return AnyOfMatcher.anyOfSix(oneMatcher, twoMatcher, threeMatcher, fourMatcher, fiveMatcher, sixMatcher);
    }

    public static <T> AnyOfMatcher<T> anyOfArray(final ValueMatcher<? super T>... matchers) {
        return AnyOfMatcher.anyOfArray(matchers);
    }


    /**
     * Typed on Object, so the result works for any value without a type argument.
     */
    public static ValueMatcher<Object> nullValue() {
        return ObjectMatcher.nullValue();
    }

    public static ValueMatcher<Object> matchesRegex(String regex) {
        return ObjectMatcher.matchesRegex(regex);
    }


    /**
     * Returns a builder, not a matcher. The matcher is completed through the builder's own
     * methods.
     */
    public static <LHS> CombiningMatcher.AssignmentBuilder<LHS> assignmentTo(ValueMatcher<? super LHS> lhsMatcher) {
        return CombiningMatcher.assignmentTo(lhsMatcher);
    }

    public static ValueMatcher<String> containsString(String substring) {
        return StringContainsMatcher.containing(substring);
    }

    /**
     * Wraps an existing matcher. The format string and matcherArgs shape only its description.
     */
    public static <T> ValueMatcher<T> formatted(String format, ValueMatcher<T> matcher, Object... matcherArgs) {
        return FormattedMatcher.formatted(format, matcher, matcherArgs);
    }

    public static <LHS> CombiningMatcher.AssignedByBuilder<LHS> assignedBy(ValueMatcher<? super LHS> lhsMatcher) {
        return CombiningMatcher.assignedBy(lhsMatcher);
    }

    public static ValueMatcher<String> endsWith(String suffix) {
        return StringEndsWithMatcher.endingWith(suffix);
    }


    public static <T> ValueMatcher<T> isIn(T operand) {
        return IsInMatcher.isIn(operand);
    }

    /**
     * Returns a matcher over Iterable<U> exactly. hasItemOf and hasItemMatching below accept
     * Iterable<? super T>.
     */
    public static <U> ValueMatcher<Iterable<U>> hasItem(ValueMatcher<U> itemMatcher) {
        return ItemMatcher.hasItem(itemMatcher);
    }

    public static <T> ValueMatcher<Iterable<? super T>> hasItemOf(T item) {
        return IterableItemsMatcher.hasItemOf(item);
    }

    public static <T> ValueMatcher<Iterable<? super T>> hasItemMatching(ValueMatcher<? super T> itemMatcher) {
        return IterableItemsMatcher.hasItemMatching(itemMatcher);
    }




}
