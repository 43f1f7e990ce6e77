package unnamed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigDecoderTest {

    @After
    public void tearDown() {
        SwitchConfig.setDebugMode(false);
    }

    @Test
    public void parseConfigKeepsEveryPackageWithEmptyListsForEmptyOrUndecryptableValues() {
        Map<String, List<String>> apps = AppConfigDecoder.parseConfig("{\"a\":\"\",\"b\":\"bm90IGVuY3J5cHRlZA==\"}");
        assertEquals(Map.of("a", List.of(), "b", List.of()), apps);
        assertTrue(AppConfigDecoder.parseConfig("").isEmpty());
    }

    @Test
    public void malformedConfigGivesTheEntriesReadBeforeTheError() {
        assertTrue(AppConfigDecoder.parseConfig("{\"a\":\"x\",\"b\":").isEmpty());

        assertEquals(Map.of("a", List.of()), AppConfigDecoder.parseConfig("{\"a\":\"x\"} trailing"));
    }

    @Test
    public void logDecodedJsonLogsOnlyWhenEnabled() {
        AppConfigDecoder.logDecodedJson("{\"a\":\"\"}");
        assertTrue(decodeLogs().isEmpty());

        SwitchConfig.setDebugMode(true);
        AppConfigDecoder.logDecodedJson("{\"a\":\"\"}");
        AppConfigDecoder.logDecodedJson("{\"a\":\"bm90IGVuY3J5cHRlZA==\"}");
        assertEquals(List.of("printDecodeJson {\"a\":\"\"}", "printDecodeJson {}"), decodeLogs());
    }

    private static List<String> decodeLogs() {
        return ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("printDecodeJson")).collect(Collectors.toList());
    }
}
