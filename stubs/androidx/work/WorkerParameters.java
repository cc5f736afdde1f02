// Stand-in for androidx.work's WorkerParameters (type only).
package androidx.work;

public final class WorkerParameters {
}
