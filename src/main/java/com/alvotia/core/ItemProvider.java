/*
 * Supplies a list of SdkConfig3 items to whatever consumes it.
 */
package com.alvotia.core;

import java.util.List;

public interface ItemProvider {
    List<SdkConfig3> getItems();
}
