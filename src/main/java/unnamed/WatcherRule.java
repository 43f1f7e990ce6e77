/*
 * JUnit method rule that wraps each test Statement with hook calls: starting before the test,
 * succeeded after a normal finish, onFailure for any thrown failure other than an assumption
 * violation, and finished in every case. The hooks are empty here, so subclasses override the ones
 * they need.
 */
package unnamed;

import org.junit.internal.AssumptionViolatedException;
import org.junit.rules.MethodRule;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

@Deprecated
public class WatcherRule implements MethodRule {
    public WatcherRule() {
    }

    @Override
    public Statement apply(final Statement base, final FrameworkMethod description, Object target) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                WatcherRule.this.starting(description);

                try {
                    base.evaluate();
                    WatcherRule.this.succeeded(description);
                } catch (AssumptionViolatedException assumptionViolated) {
                    // Assumption violations are rethrown without calling succeeded or onFailure,
                    // so a skipped test reaches only starting and finished.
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

    public void onFailure(Throwable e, FrameworkMethod description) {
    }

    public void finished(FrameworkMethod description) {
    }

    public void starting(FrameworkMethod description) {
    }

    public void succeeded(FrameworkMethod description) {
    }
}
