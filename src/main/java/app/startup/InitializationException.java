package app.startup;

/**
 * Unchecked wrapper for failures while discovering or creating startup components.
 */
public final class InitializationException extends RuntimeException {
    public InitializationException() {
    }

    public InitializationException(String str) {
        super(str);
    }

    public InitializationException(Throwable th) {
        super(th);
    }
}
