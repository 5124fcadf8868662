package editor;

/**
 * The premium dialog's owner, handed to its button and dismiss listeners; host is a ConfigHolder.
 */
public final class DialogOwner {

    /**
     * Declared as Object, so a reader must cast it to ConfigHolder.
     */
    public Object host;
}
