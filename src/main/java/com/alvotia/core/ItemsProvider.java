/*
 * Supplies a list of CellInfoSnapshot items on request.
 */
package com.alvotia.core;

import java.util.List;

public interface ItemsProvider {

  List<CellInfoSnapshot> getItems();
}
