/*
 * Switches a component on or off; getEnabled returns a boxed Boolean, which may be null.
 */
package com.alvotia.core;

public interface Toggleable {
    void setEnabled(boolean enabled);

    Boolean getEnabled();
}
