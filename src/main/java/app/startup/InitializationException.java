/*
 * Unchecked exception that AppInitializer throws when discovering or creating a component fails.
 */
package app.startup;

public final class InitializationException extends RuntimeException {
    public InitializationException() {
    }

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
