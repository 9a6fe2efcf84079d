/*
 * Immutable int wrapper tagged as Marker4, with value equality; toString is not overridden to show
 * the value.
 */
package com.alvotia.core;

public class Counter implements Marker4 {

  private int value;

  public Counter(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class check means a subclass instance never equals a Counter, even when it holds
    // the same value.
    if (o == null || getClass() != o.getClass()) return false;
    Counter counter = (Counter) o;
    if (value != counter.value) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the int itself as its hash, which stays consistent with equals.
    return value;
  }

  @Override
  public String toString() {
    return super.toString();
  }

}
