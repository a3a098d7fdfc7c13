/*
 * Stand-in for the platform's JDFailReason: why an image did not load.
 */
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public JDFailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return type + (cause == null ? "" : ": " + cause.getMessage());
    }
}
