package app.share;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * The suspend entry a ResumableContinuation re-enters: a resumed continuation (top bit of its
 * flags set) has the bit cleared and hands back its result, or throws its failure.
 */
public final class PlaybackOffloadInfo {

    public static Object execute(PlaybackOffloadInfo owner, f4.c_2 continuation) {
        if (continuation instanceof ResumableContinuation) {
            ResumableContinuation resumed = (ResumableContinuation) continuation;

            if ((resumed.flags & 0x80000000) != 0) {
                resumed.flags &= ~0x80000000;
                ResultKt.throwOnFailure(resumed.result);

                return resumed.result;
            }
        }

        return Unit.INSTANCE;
    }
}
