/*
 * Stand-in for hamcrest's CombinableMatcher (renamed in the SDK build): assignmentTo is both(..)
 * completed with and(..), assignedBy is either(..) completed with or(..); hands on to
 * hamcrest-core 1.3.
 */
package unnamed;

import org.hamcrest.core.CombinableMatcher;

public final class CombiningMatcher {

    public static <LHS> AssignmentBuilder<LHS> assignmentTo(ValueMatcher<? super LHS> matcher) {
        return new AssignmentBuilder<LHS>(CombinableMatcher.<LHS>both(matcher));
    }

    public static <LHS> AssignedByBuilder<LHS> assignedBy(ValueMatcher<? super LHS> matcher) {
        return new AssignedByBuilder<LHS>(CombinableMatcher.<LHS>either(matcher));
    }

    public static final class AssignmentBuilder<LHS> {
        private final CombinableMatcher.CombinableBothMatcher<LHS> both;

        AssignmentBuilder(CombinableMatcher.CombinableBothMatcher<LHS> both) {
            this.both = both;
        }

        /** Matches what both matchers match. */
        public ValueMatcher<LHS> and(ValueMatcher<? super LHS> other) {
            return ValueMatcher.of(both.and(other));
        }
    }

    public static final class AssignedByBuilder<LHS> {
        private final CombinableMatcher.CombinableEitherMatcher<LHS> either;

        AssignedByBuilder(CombinableMatcher.CombinableEitherMatcher<LHS> either) {
            this.either = either;
        }

        /** Matches what either matcher matches. */
        public ValueMatcher<LHS> or(ValueMatcher<? super LHS> other) {
            return ValueMatcher.of(either.or(other));
        }
    }
}
