package com.alvotia.core;

public class LocatedException extends Exception {
    private static final long serialVersionId = 7852792954976249038L;

    public String describe() {
        return describeThrowable(this);
    }

    public LocatedException() {
    }

    public static String describeThrowable(Throwable t) {
        if (t != null) {
            if (t.getMessage() != null) {
                return t.getClass().getSimpleName() + ": " + t.getMessage();
            } else if (t.getCause() != null) {
                return t.getClass().getSimpleName() + ": Cause: " + describeThrowable(t.getCause());
            }
        }
        return "" + t;
    }

    public LocatedException(String message) {
        super(message);
    }

    public LocatedException(Throwable cause) {
        super(cause);
    }

    public static boolean isReportable(Throwable t) {
        if ((t instanceof CoreException4) || !(t instanceof LocatedException)) {
            return true;
        }
        return false;
    }

    public LocatedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
