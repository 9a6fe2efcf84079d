package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ScanResult2 implements Marker4 {
   private final int mode;
   private final LocationHolder anchor;
   private final Collection<ConfigSnapshot> entries;
   private final boolean verified;

   public int getMode() {
      return this.mode;
   }

   public long getTimestamp() {
      return this.anchor != null ? this.anchor.getTimestamp() : -1L;
   }

   public Collection<ConfigSnapshot> getEntries() {
      return this.entries;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         ScanResult2 location = (ScanResult2)o;
         if (this.mode != location.mode) {
            return false;
         } else if (this.verified != location.verified) {
            return false;
         } else {
            if (this.anchor != null) {
               if (!this.anchor.equals(location.anchor)) {
                  return false;
               }
            } else if (location.anchor != null) {
               return false;
            }

            return this.entries != null ? this.entries.equals(location.entries) : location.entries == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = this.mode;
      result = 31 * result + (this.anchor != null ? this.anchor.hashCode() : 0);
      result = 31 * result + (this.verified ? 1 : 0);
      result = 31 * result + (this.entries != null ? this.entries.hashCode() : 0);
      return result;
   }

   public LocationHolder getAnchor() {
      return this.anchor;
   }

   public Map<String, Serializable> toMap() {
      Map<String, Serializable> map = new HashMap<>();
      LocationData locationData = new LocationData(this.anchor);
      map.put(Constants3.CONST_D, SdkVersion.SCHEMA_VERSION);
      map.put(Constants3.CONST_C, new HashMap<>(locationData.toMap()));
      ArrayList entries = new ArrayList<>();

      for (ConfigSnapshot v : this.entries) {
         entries.add(new HashMap(EntryMapper.toMap(v)));
      }

      map.put(Constants3.CONST_B, entries);
      switch(this.mode) {
      case 1:
         map.put(Constants3.CONST_A, KeyNames3.KEY_ONE);
         break;
      case 2:
         map.put(Constants3.CONST_A, KeyNames3.KEY_TWO);
         break;
      case 4:
         map.put(Constants3.CONST_A, KeyNames3.KEY_THREE);
      }

      return map;
   }

   @Override
   public String toString() {
      return super.toString();
   }

   public boolean isVerified() {
      return this.verified;
   }

   private ScanResult2(ScanResult2.Builder builder) {
      this.mode = ScanResult2.Builder.readMode(builder);
      this.anchor = ScanResult2.Builder.readAnchor(builder);
      this.entries = ScanResult2.Builder.readEntries(builder);
      this.verified = ScanResult2.Builder.readVerified(builder);
   }

   public ScanResult2(ScanResult2.Builder builder, ScanResult2Marker marker) {
      this(builder);
   }

   public static class Builder {
      private int mode;
      private LocationHolder anchor;
      private Collection<ConfigSnapshot> entries = new HashSet<>();
      private boolean verified;

      public static LocationHolder readAnchor(ScanResult2.Builder builder) {
         return builder.anchor;
      }

      public static int readMode(ScanResult2.Builder builder) {
         return builder.mode;
      }

      public static Collection readEntries(ScanResult2.Builder builder) {
         return builder.entries;
      }

      public static boolean readVerified(ScanResult2.Builder builder) {
         return builder.verified;
      }

      public ScanResult2.Builder setMode(int mode) {
         this.mode = mode;
         return this;
      }

      public ScanResult2.Builder setAnchor(LocationHolder anchor) {
         this.anchor = anchor;
         return this;
      }

      public ScanResult2.Builder setEntries(Collection<ConfigSnapshot> entries) {
         this.entries = entries;
         return this;
      }

      public ScanResult2.Builder setVerified(boolean verified) {
         this.verified = verified;
         return this;
      }

      public ScanResult2 build() {
         return new ScanResult2(this, null);
      }
   }
}
