package work;

/**
 * Base of the results a piece of work ends with.
 */
public abstract class Result {
}
