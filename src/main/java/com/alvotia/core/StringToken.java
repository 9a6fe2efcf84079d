/*
 * Value wrapper around a String, whose equality and hash code follow the wrapped string.
 */
package com.alvotia.core;

public class StringToken implements Marker4 {
    private String value;

    public StringToken(String str) {
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringToken stringToken = (StringToken) obj;
        String str = this.value;
        String str2 = stringToken.value;
        // Two tokens that both hold null are equal, and such a token hashes to 0.
        return str != null ? str.equals(str2) : str2 == null;
    }

    public int hashCode() {
        String str = this.value;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    /**
     * This returns Object's identity-based string, not the wrapped value.
     */
    public String toString() {
        return super.toString();
    }
}
