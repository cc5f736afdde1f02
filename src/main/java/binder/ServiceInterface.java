package binder;

/**
 * The interface that {@link ServiceBinder} implements.
 */
public interface ServiceInterface {
}
