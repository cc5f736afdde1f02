/*
 * Success result wrapping output Data; it equals another only when both are exactly SuccessResult
 * with equal mOutputData.
 */
package work;

/**
 * A result that indicates success and carries its output data.
 */
public final class SuccessResult extends Result {
    public final Data mOutputData;

    public SuccessResult(Data outputData) {
        mOutputData = outputData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuccessResult that = (SuccessResult) o;
        return mOutputData.equals(that.mOutputData);

    }

    @Override
    public int hashCode() {
        // Adding the class name's hash times 31 keeps this hash apart from mOutputData's own hash.
        return 31 * SuccessResult.class.getName().hashCode() + mOutputData.hashCode();
    }

    @Override
    public String toString() {
        return "Success {"
                + "mOutputData=" + mOutputData
                + '}';
    }
}
