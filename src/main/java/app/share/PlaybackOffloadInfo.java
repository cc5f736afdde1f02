package app.share;

import A2.j_2;

import Z3.k_2;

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
                j_2.E(resumed.result);

                return resumed.result;
            }
        }

        return k_2.a;
    }
}
