package unnamed;

import org.junit.internal.AssumptionViolatedException;

@Deprecated
public class WatcherRule implements TestMethodRule {
    public WatcherRule() {
    }

    @Override
    public TestStatement apply(final TestStatement base, final TestMethod description, Object target) {
        return new TestStatement() {
            @Override
            public void evaluate() throws Throwable {
                // starting runs outside the try, so if it throws, the test body and finished are
                // both skipped.
                WatcherRule.this.starting(description);

                try {
                    base.evaluate();
                    WatcherRule.this.succeeded(description);
                } catch (AssumptionViolatedException assumptionViolated) {
                    // Assumption violations are rethrown before the general catch, so a skipped
                    // test gets neither onFailure nor succeeded, but finished still runs.
                    throw assumptionViolated;
                } catch (Throwable failure) {
                    WatcherRule.this.onFailure(failure, description);
                    throw failure;
                } finally {
                    WatcherRule.this.finished(description);
                }
            }
        };
    }

    public void onFailure(Throwable e, TestMethod description) {
    }

    public void finished(TestMethod description) {
    }

    public void starting(TestMethod description) {
    }

    public void succeeded(TestMethod description) {
    }
}
