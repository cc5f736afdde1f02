package work;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker  {

    public final Context appContext;

    public final WorkerParameters workerParams;

    public final AtomicInteger runAttemptCount;

    public boolean stopped;

    /**
     * Creates a new instance of {@link BaseWorker}.
     *
     * @param context The {@link Context} for this {@link BaseWorker}.
     * @param params The {@link WorkerParameters} for this {@link BaseWorker}.
     */
    public BaseWorker(Context context, WorkerParameters params) {
        this.runAttemptCount = new AtomicInteger(-256);
        this.appContext = context;
        this.workerParams = params;
    }

    public abstract o.l startWork();

    public abstract o.l stopWork();
}
