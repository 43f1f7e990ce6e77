/*
 * Stand-in for junit's MethodRule (renamed in the SDK build): a junit MethodRule, so an
 * implementation can be a @Rule; junit's statement and method are handed to it wrapped.
 */
package unnamed;

import org.junit.rules.MethodRule;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

public interface TestMethodRule extends MethodRule {

    TestStatement apply(TestStatement base, TestMethod method, Object target);

    @Override
    default Statement apply(final Statement base, FrameworkMethod method, Object target) {
        return apply(new TestStatement() {
            @Override
            public void evaluate() throws Throwable {
                base.evaluate();
            }
        }, new TestMethod(method.getMethod()), target);
    }
}
