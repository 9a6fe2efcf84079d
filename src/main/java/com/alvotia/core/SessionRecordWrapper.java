/*
 * Wraps a SessionRecord so that equality and hashing follow the wrapped value: wrappers of equal
 * records, or two wrappers of null, are equal. toString uses the identity form from Object.
 */
package com.alvotia.core;

public class SessionRecordWrapper implements Marker4 {

  private SessionRecord value;

  public SessionRecordWrapper(final SessionRecord value) {
    this.value = value;
  }

  public SessionRecord getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SessionRecordWrapper value1 = (SessionRecordWrapper) o;

    return value != null ? value.equals(value1.value) : value1.value == null;
  }

  @Override
  public int hashCode() {
    return value != null ? value.hashCode() : 0;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
