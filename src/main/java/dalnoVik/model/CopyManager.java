/*
 * One shared clipboard slot: getCopy returns the very object last given to setCopy, not a copy,
 * and null before any set.
 */
package dalnoVik.model;

/**
 * Manager for copy & paste.
 *
 * <p>
 * This class is a singleton class.
 */
public final class CopyManager {
    private static K5KObject o = null;
    private static final CopyManager manager = new CopyManager();

    private CopyManager() {
    }

    public static CopyManager getInstance() {
        return manager;
    }

    public void setCopy(K5KObject o) {
        CopyManager.o = o;
    }

    public K5KObject getCopy() {
        return o;
    }
}
