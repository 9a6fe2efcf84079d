/*
 * Four lifecycle states; the enum has no fields or behaviour beyond its constants.
 */
package com.alvotia.core;

public enum TaskState {
    INACTIVE,
    RUNNING,
    FINISHED,
    CANCELED
}
