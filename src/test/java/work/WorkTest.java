/*
 * Tests a logging helper and work-result types: tag building, level filtering seen through
 * ShadowLog, equality of success results by their data, and the texts of failure and state
 * results.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    @Test
    public void createTagPrefixesAndKeepsAtMostTwentyChars() {
        assertEquals("WM-Sync", Logger.createTag("Sync"));
        // The tag is "WM-" plus the first 20 characters at most; the 26-letter name keeps A
        // through T.
        assertEquals("WM-ABCDEFGHIJKLMNOPQRST", Logger.createTag("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    @Test
    public void loggerDropsLevelsBelowItsMinimum() {
        // Clears logs captured earlier so only this test's calls count.
        ShadowLog.clear();
        // With WARN as the minimum, the debug and info calls must not reach Log.
        Logger logger = new Logger(Log.WARN);
        logger.debug("T", "d");
        logger.info("T", "i");
        logger.warning("T", "w");
        logger.error("T", "e", new RuntimeException());
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
            seen.add(item.msg);
        }
        assertEquals(List.of("w", "e"), seen);
    }

    @Test
    public void successResultsAreEqualByTheirData() {
        SuccessResult one = new SuccessResult(new Data(Collections.singletonMap("k", 1)));
        // Built from a separate but equal map, so equality has to come from the data's contents
        // rather than identity.
        SuccessResult same = new SuccessResult(new Data(Collections.singletonMap("k", 1)));
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, new SuccessResult(new Data(Collections.singletonMap("k", 2))));
    }

    @Test
    public void stateTextsNameTheOutcome() {
        // A failure's text is "FAILURE (" plus the exception message plus ")"; state 0 reads
        // IN_PROGRESS and state 1 reads SUCCESS.
        assertEquals("FAILURE (boom)", new FailureResult(new IllegalStateException("boom")).toString());
        assertEquals("IN_PROGRESS", new StateResult(0).toString());
        assertEquals("SUCCESS", new StateResult(1).toString());
    }
}
