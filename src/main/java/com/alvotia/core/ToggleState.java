/*
 * Mutable pair of a nullable Boolean value and a boolean flag, attached to a fixed Holder config.
 * reset clears both back to their constructor state while keeping the config.
 */
package com.alvotia.core;

public class ToggleState {

  private final Holder config;

  private Boolean value;

  private boolean flag;

  public ToggleState(Holder holder) {
    config = holder;
    value = null;
    flag = false;
  }

  public Boolean getValue() {
    return value;
  }

  public void setValue(Boolean value) {
    this.value = value;
  }

  public boolean isFlag() {
    return flag;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ToggleState that = (ToggleState) o;
    if (flag != that.flag) return false;
    // equals and hashCode cover config, value and flag, all of them nullable-aware. Since value
    // and flag are mutable, changing them after storing the object in a hash-based collection
    // changes its hash.
    if (config != null ? !config.equals(that.config) : that.config != null) return false;
    return value != null ? value.equals(that.value) : that.value == null;
  }

  @Override
  public int hashCode() {
    int result = config != null ? config.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    // Example: with a null config, value TRUE and flag true, the hash is 31 × (31 × 0 +
    // TRUE.hashCode()) + 1.
    result = 31 * result + (flag ? 1 : 0);
    return result;
  }

  public void reset() {
    value = null;
    flag = false;
  }

  @Override
  public String toString() {
    // Inherits Object's identity string, so the fields do not appear in logs.
    return super.toString();
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public Holder getConfig() {
    return config;
  }
}
