/*
 * Stores the value this continuation is resumed with, sets the top bit of flags, and re-enters
 * PlaybackOffloadInfo.execute with its owner and itself.
 */
package app.share;

public final class ResumableContinuation extends f4.c_2 {

    public Object result;

    public int flags;
    public final PlaybackOffloadInfo owner;

    public ResumableContinuation(
        PlaybackOffloadInfo owner,
        f4.c_2 continuation
    ) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object l(
        Object result
    ) {
        this.result = result;
        flags |= 0x80000000;

        return PlaybackOffloadInfo.
            execute(
                owner,
                this
            );
    }
}
