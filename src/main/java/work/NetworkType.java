package work;

/**
 * The network type that a piece of work requires.
 */
public enum NetworkType {

    /**
     * No network is required.
     */
    NOT_REQUIRED,

    /**
     * A network is required, but the type of network is not important.
     */
    CONNECTED,

    /**
     * An unmetered network is required.
     */
    UNMETERED,

    /**
     * A non-roaming network is required.
     */
    NOT_ROAMING,

    /**
     * A metered network is required.
     */
    METERED,

    /**
     * A temporarily unmetered network is required.
     */
    TEMPORARILY_UNMETERED
}
