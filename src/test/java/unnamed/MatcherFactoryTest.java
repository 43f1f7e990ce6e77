/*
 * Checks each factory method of MatcherFactory with check. The first value given must match, and
 * every further value must not.
 */
package unnamed;

import org.hamcrest.Matcher;
import org.hamcrest.StringDescription;
import org.hamcrest.core.AnyOf;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static unnamed.MatcherFactory.*;

public class MatcherFactoryTest {

    /**
     * A failing miss names itself in the assertion message. With no misses, only the match is
     * checked.
     */
    private static void check(Matcher<?> matcher, Object match, Object... misses) {
        assertTrue(matcher.matches(match));
        for (Object miss : misses) {
            assertFalse(String.valueOf(miss), matcher.matches(miss));
        }
    }

    @Test
    public void valueTypeAndStringMatchers() {
        String same = "x";
        check(equalToValue("x"), new String("x"), "y");
        check(isMatcher(equalToValue("x")), "x", "y");
        check(isSameMatcher(equalToValue("x")), "x", "y");
        // new String("x") is equal to same but is not the same object, so the identity matchers
        // tell the two apart.
        check(sameValue(same), same, new String("x"));
        check(notEqualToValue("x"), "y", "x");
        check(notSame(same), new String("x"), same);
        check(anything(), null);
        check(nullValue(), null, "x");
        // null matches notOfClass(String.class), but instanceOfRaw below rejects null.
        check(notOfClass(String.class), null, "s");
        check(instanceOfRaw(Number.class), 1, "1", null);
        check(isInstanceOf(Number.class), 1L, "1");
        check(instanceOfType(String.class), "s", 1);
        // The class must be exactly Integer, so 1L (a Long) is a miss.
        check(anyOfClass(Integer.class), 1, 1L);
        check(isOfClass(String.class), "s", 1);
        // The whole string must match, so "aabc" fails. A non-string value such as 5 is a miss,
        // not an error.
        check(matchesRegex("a+b"), "aab", "aabc", 5);
        check(containsString("b"), "abc", "xyz", 5);
        check(startsWith("ab"), "abc", "cab");
        check(endsWith("bc"), "abc", "bca");
    }

    @Test
    public void iterableMatchers() {
        List<String> abc = Arrays.asList("a", "b", "c");
        List<String> b = Arrays.asList("b");
        check(containsValues("a", "c"), abc, b);
        check(MatcherFactory.<String>containsMatchers(startsWith("a"), endsWith("c")), abc, b);
        check(hasItem(equalToValue("a")), abc, b);
        check(hasItemOf("a"), abc, b);
        check(hasItemMatching(startsWith("a")), abc, b);
    }

    @Test
    public void allOfAndAnyOf() {
        Matcher<String> a = startsWith("a");
        Matcher<String> z = endsWith("z");
        check(allOfThree(a, anything(), z), "az", "bz", "ay");
        // With nothing() in the middle, "ay" matches through the start and "bz" through the end,
        // while "by" matches neither.
        AnyOf<String> one = anyOfThree(a, nothing(), z);
        check(one, "ay", "by");
        check(one, "bz", "by");
    }

    @Test
    public void formattedIsInAndCombiningBuilders() {
        // Matching goes to equalToValue("x"), while the description replaces %0 with the quoted
        // "X".
        Matcher<String> formatted = formatted("the value %0", equalToValue("x"), "X");
        check(formatted, "x", "y");
        assertEquals("the value \"X\"", StringDescription.toString(formatted));
        check(MatcherFactory.<Object>isIn(Arrays.asList("a", "b")), "a", "c");
        check(isIn("a"), "a", "b");
        check(MatcherFactory.<String>assignmentTo(startsWith("a")).and(endsWith("z")), "az", "ay", "bz");
        // The result of assignedBy must offer or, and here "bz" passes through endsWith("z")
        // alone.
        check(MatcherFactory.<String>assignedBy(startsWith("a")).or(endsWith("z")), "bz", "by");
    }
}
