/*
 * Stand-in for junit's Statement (renamed in the SDK build): a junit Statement itself.
 */
package unnamed;

import org.junit.runners.model.Statement;

public abstract class TestStatement extends Statement {
}
