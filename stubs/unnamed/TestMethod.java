/*
 * Stand-in for junit's FrameworkMethod (renamed in the SDK build): a junit FrameworkMethod itself.
 */
package unnamed;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;

public class TestMethod extends FrameworkMethod {
    public TestMethod(Method method) {
        super(method);
    }
}
