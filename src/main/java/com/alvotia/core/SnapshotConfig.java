/*
 * Holds a LocationHolder payload and three flags in final fields; it can be created only through
 * its Builder. toBuilder copies all four fields, so a changed copy can be built without touching
 * the original. equals and hashCode compare all four fields, so two configs built from the same
 * inputs behave as the same map key.
 */
package com.alvotia.core;

public class SnapshotConfig implements Marker4 {

  private final boolean flagA;
  private final LocationHolder payload;
  private final boolean flagB;
  private final boolean flagC;

  public boolean isFlagA() {
    return flagA;
  }

  public LocationHolder getPayload() {
    return payload;
  }

  public boolean isFlagB() {
    return flagB;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SnapshotConfig that = (SnapshotConfig) o;

    if (flagA != that.flagA) return false;
    if (flagB != that.flagB) return false;
    if (flagC != that.flagC) return false;
    return payload != null ? payload.equals(that.payload) : that.payload == null;
  }

  @Override
  public int hashCode() {
    // Mixes the fields with a multiplier of 31. For example, a null payload with only flagA true
    // gives 0, then 1, then 31, then 961.
    int result = payload != null ? payload.hashCode() : 0;
    result = 31 * result + (flagA ? 1 : 0);
    result = 31 * result + (flagB ? 1 : 0);
    result = 31 * result + (flagC ? 1 : 0);
    return result;
  }

  public boolean isFlagC() {
    return flagC;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public Builder toBuilder() {
    return new Builder()
        .setPayload(this.payload)
        .setFlagA(this.flagA)
        .setFlagB(this.flagB)
        .setFlagC(this.flagC);
  }

  /**
   * Reads the values through the Builder's static accessors; a field that was never set is false
   * or null.
   */
  private SnapshotConfig(Builder builder) {
    payload = Builder.getPayload(builder);
    flagA = Builder.isFlagA(builder);
    flagB = Builder.isFlagB(builder);
    flagC = Builder.isFlagC(builder);
  }

  /**
   * Each setter returns the builder for chaining, and build() can be called repeatedly to get
   * separate instances with the same values.
   */
  public static class Builder {

    private boolean flagA;
    private LocationHolder payload;
    private boolean flagB;
    private boolean flagC;

    public static boolean isFlagA(Builder builder) {
      return builder.flagA;
    }

    public static LocationHolder getPayload(Builder builder) {
      return builder.payload;
    }

    public static boolean isFlagB(Builder builder) {
      return builder.flagB;
    }

    public static boolean isFlagC(Builder builder) {
      return builder.flagC;
    }

    public Builder setFlagB(boolean flagB) {
      this.flagB = flagB;
      return this;
    }

    public Builder setPayload(LocationHolder payload) {
      this.payload = payload;
      return this;
    }

    public Builder setFlagC(boolean flagC) {
      this.flagC = flagC;
      return this;
    }

    public Builder setFlagA(boolean flagA) {
      this.flagA = flagA;
      return this;
    }

    public SnapshotConfig build() {
      return new SnapshotConfig(this);
    }
  }
}
