/*
 * Runs nested test classes through JUnitCore to check WatcherRule's hooks and
 * BooleanValuesSupplier's values. Both append to the static EVENTS list, and each outer test
 * clears it first.
 */
package unnamed;

import org.junit.Assume;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.experimental.theories.*;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.junit.runners.model.FrameworkMethod;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class JUnitHelpersTest {
    static final List<Object> EVENTS = new ArrayList<>();

    /**
     * Name order runs a, b and c in that sequence, which the exact event list depends on.
     */
    @FixMethodOrder(MethodSorters.NAME_ASCENDING)
    public static class Watched {
        @Rule
        public final WatcherRule watcher = new WatcherRule() {
            @Override public void starting(FrameworkMethod m) { EVENTS.add("starting " + m.getName()); }
            @Override public void succeeded(FrameworkMethod m) { EVENTS.add("succeeded " + m.getName()); }
            @Override public void onFailure(Throwable e, FrameworkMethod m) { EVENTS.add("onFailure " + m.getName()); }
            @Override public void finished(FrameworkMethod m) { EVENTS.add("finished " + m.getName()); }
        };

        @Test public void a() { }
        @Test public void b() { throw new IllegalStateException("broken"); }
        /**
         * A failed assumption produces only starting and finished. It calls neither succeeded nor
         * onFailure, and it is counted as an assumption failure, not a failure.
         */
        @Test public void c() { Assume.assumeTrue(false); }
    }

    @Test
    public void watcherRuleCallsItsHooksAroundEachTest() {
        EVENTS.clear();
        Result result = JUnitCore.runClasses(Watched.class);
        // Only b fails, so the first failure's message is the "broken" text it throws.
        assertEquals("broken", result.getFailures().get(0).getMessage());
        assertEquals(1, result.getFailureCount());
        assertEquals(1, result.getAssumptionFailureCount());
        assertEquals(List.of("starting a", "succeeded a", "finished a", "starting b", "onFailure b", "finished b",
                "starting c", "finished c"), EVENTS);
    }

    @RunWith(Theories.class)
    public static class BooleanTheory {
        /**
         * Takes its values from BooleanValuesSupplier, and each value it receives is recorded so
         * the order can be checked.
         */
        @Theory
        public void record(@ParametersSuppliedBy(BooleanValuesSupplier.class) boolean value) {
            EVENTS.add(value);
        }
    }

    @Test
    public void booleanValuesSupplierGivesTrueThenFalse() {
        EVENTS.clear();
        assertEquals(0, JUnitCore.runClasses(BooleanTheory.class).getFailureCount());
        // The supplier must give true first, then false, and nothing else.
        assertEquals(List.of(true, false), EVENTS);
    }
}
