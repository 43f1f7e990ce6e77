/*
 * Tests AppConfigDecoder, which turns a JSON object of base64 RSA ciphertexts into a map from each
 * key to a list of decrypted strings, and tests its debug-only logging. Empty or undecryptable
 * values become empty lists. Malformed JSON gives at most the entries read before the error.
 * tearDown turns debug mode back off, because SwitchConfig's debug flag outlasts a single test.
 */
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

    /** Values encrypted with the public half of the decoder's key; the second spans two RSA blocks. */
    private static final String ONE_BLOCK = "eSgQ1TYDC0yCipVXm8x1c5XO5jNxubQy64gaEz2oDTjfmYszwzjJbufNRIt9TlAqJYa66Uv/LjWqVxJvdLOqaUxOehoHiHb0XEci/pGXxdn68vmbi0Jd4MDRN2Er0Fz9hY5BN+VmFYD1vvtIxKXcA/bS2EfyvgT+isfQ44W6T97W+UAz6QrraaEuswLiaSJ1BM9x0ePMvpaNEdFJzYuDToCbfU7b17hNq8z1rJRP9RUM3bVWUNilXnOF5jRLAoblCXVjfS4+1Z0elERARkJbSXUZZXz49n3OOi2TVG6H2mbBtdCEZ9H/9i1sDRg7CKkfJ6aIUNnNwUtSvXsZXlQEmQ==";
    private static final String TWO_BLOCKS = "BvGpoJsKlPWyuR/LLT5coIzvxQcaV22tqunJmZWRk00aLAFa+15595mf56C0zpB/9OEk7h5vkoNsorvtIPQnnD7PnNvDs3YUhLu4YOQG5KBJ1nU7PmiV9zbc3cMxxMvqJChdUNShRIBxDUWw4neKZar8E5wdApI1yKxjfvEL3YJ3GBGvmDW0fSESl0rMeS6jM/dLraxnIdJTerjpfePkGeznOXdG4jCqOtiXiZnd6SG3eb0GN+7qZq/BJAcU11UWX0My+eVa3IZllro6KxrVLqVZgZlxGO4k1YPnxihPIpDtNYjihYHY4LRO9pzIlf95ZbYX3Px4K9AD7Axdp+3LLy1H/brxISs9tzlQM5PinvOlhYfyBZAUbCZqhBl2sqzoLtKWKNUcUROuYVh0QNiN40r+6joYqp0YlhgnZnVF02Vd16aCNSjaRL/LJBY9k22RJ+eLkoUCOCUd0CaOU7RdMNAzNDxGFMPdlOG3OzsxafOfgebK9au2jPAP0+ILJArpULdYZ4aKulgXrVzQEPKaJaTB8zXnlLRDP8YtTQoyEe04+cHNbZzF43cO+Zmwj5YCU/4FWla6kbkedHoWS4axiIMfaoRuWYFj0LO3drjGSg4njqK+p9dUnLSrTQw838391UY4QR4TlWLW7tmLGdjPOQFl3zDcE11K2Ag08Md5COc=";

    @Test
    public void parseConfigDecryptsEachPackageAndKeepsEmptyListsForEmptyOrUndecryptableValues() {
        // The four keys cover an empty value, a base64 value that the key cannot decrypt, a
        // one-block ciphertext and a two-block ciphertext.
        Map<String, List<String>> apps = AppConfigDecoder.parseConfig("{\"a\":\"\",\"b\":\"bm90IGVuY3J5cHRlZA==\",\"c\":\""
                + ONE_BLOCK + "\",\"d\":\"" + TWO_BLOCKS + "\"}");
        assertEquals(List.of(), apps.get("a"));
        assertEquals(List.of(), apps.get("b"));
        // The decrypted text yields four fields, and a trailing empty field is kept as "" and not
        // dropped.
        assertEquals(List.of("wx_1001", "k1001", "s1001", ""), apps.get("c"));
        // Fields long enough to span two RSA blocks still come back whole and in order.
        assertEquals(List.of("wx_2002", "key-" + "a1b2c3d4".repeat(10), "secret-" + "e5f6a7b8".repeat(12),
                "web-" + "c9d0e1f2".repeat(6)), apps.get("d"));
        assertTrue(AppConfigDecoder.parseConfig("").isEmpty());
    }

    @Test
    public void malformedConfigGivesTheEntriesReadBeforeTheError() {
        // Input cut off after "b": gives an empty map.
        assertTrue(AppConfigDecoder.parseConfig("{\"a\":\"x\",\"b\":").isEmpty());

        // Text after a complete object is ignored, and "x", which cannot be decrypted, maps to an
        // empty list.
        assertEquals(Map.of("a", List.of()), AppConfigDecoder.parseConfig("{\"a\":\"x\"} trailing"));
    }

    @Test
    public void logDecodedJsonLogsOnlyWhenEnabled() {
        // Debug mode is off by default, so nothing is logged.
        AppConfigDecoder.logDecodedJson("{\"a\":\"\"}");
        assertTrue(decodeLogs().isEmpty());

        SwitchConfig.setDebugMode(true);
        AppConfigDecoder.logDecodedJson("{\"a\":\"\"}");
        AppConfigDecoder.logDecodedJson("{\"a\":\"bm90IGVuY3J5cHRlZA==\"}");
        // The second line shows that a key whose value cannot be decrypted is left out of the
        // logged JSON, while an empty value is logged as "".
        assertEquals(List.of("printDecodeJson {\"a\":\"\"}", "printDecodeJson {}"), decodeLogs());
    }

    /**
     * Matches by message prefix across all log tags.
     */
    private static List<String> decodeLogs() {
        return ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("printDecodeJson")).collect(Collectors.toList());
    }
}
