package state;

/**
 * What the premium dialog belongs to: the application and the dialog's state (0 when closed).
 */
public final class ConfigHolder {

    /**
     * Held as Object, so readers cast it to the application.
     */
    public Object config;
    /**
     * Zero means the dialog is closed.
     */
    public int state;
}
