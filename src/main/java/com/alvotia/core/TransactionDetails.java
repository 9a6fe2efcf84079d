/*
 * Carries one transaction's account, signup and transaction ids, a user address, a set of
 * transaction addresses and a string property map, built with the nested Builder. The private
 * constructor copies each builder value through static accessors with no defaults, so any field
 * may be null. toMap renders the present values as text, and equals and hashCode cover all seven
 * fields.
 */
package com.alvotia.core;

import com.alvotia.TransactionAddress;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TransactionDetails {

    private final UserAddress userAddress;
    /**
     * Collections are kept by the reference passed to the builder and returned as they are by the
     * getters, so changes made through either are visible here.
     */
    private final Set<TransactionAddress> transactionAddresses;
    private final Map<String, String> properties;

    private final String accountId;
    /**
     * There are two separate signup ids. signupId is filled by setSignupId and returned by
     * getSignupIdValue, while signupIdAlt is filled by setSignupIdAlt and returned by getSignupId.
     */
    private final String signupId;
    private final String signupIdAlt;
    private final String transactionId;

    private TransactionDetails(Builder builder) {
        accountId = Builder.accountIdOf(builder);
        signupId = Builder.signupIdOf(builder);
        signupIdAlt = Builder.signupIdAltOf(builder);
        transactionId = Builder.transactionIdOf(builder);
        userAddress = Builder.userAddressOf(builder);
        transactionAddresses = Builder.transactionAddressesOf(builder);
        properties =  Builder.propertiesOf(builder);
    }

    public String getSignupId() {
        return signupIdAlt;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns the string form of a HashMap, not a Map. Address and property entries are added only
     * when non-null, and signupIdAlt is never included. HashMap gives no iteration order, so the
     * entry order in the text is not fixed. For example, properties {k=v} appear as the entry
     * properties={k=v}.
     */
    public String toMap() {
        Map<String, String> map = new HashMap<>();

        MapUtils.putIfNotNull(map, "accountId", accountId);
        MapUtils.putIfNotNull(map, "signupId", signupId);
        MapUtils.putIfNotNull(map, "transactionId", transactionId);

        if (userAddress != null) {
            map.put("userAddress", userAddress.toString());
        }
        if (transactionAddresses != null) {
            map.put("transactionAddresses", transactionAddresses.toString());
        }
        if (properties != null) {
            map.put("properties", properties.toString());
        }

        return map.toString();
    }

    /**
     * Compares all seven fields with null-aware equality, including signupIdAlt, which toMap
     * leaves out. Two objects that differ only there give the same toMap text but are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransactionDetails that = (TransactionDetails) o;

        if (accountId != null ? !accountId.equals(that.accountId) : that.accountId != null) return false;
        if (signupId != null ? !signupId.equals(that.signupId) : that.signupId != null) return false;
        if (signupIdAlt != null ? !signupIdAlt.equals(that.signupIdAlt) : that.signupIdAlt != null) return false;
        if (transactionId != null ? !transactionId.equals(that.transactionId) : that.transactionId != null) return false;
        if (userAddress != null ? !userAddress.equals(that.userAddress) : that.userAddress != null) return false;
        if (transactionAddresses != null ? !transactionAddresses.equals(that.transactionAddresses) : that.transactionAddresses != null) return false;
        return properties != null ? properties.equals(that.properties) : that.properties == null;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    /**
     * Combines the same seven fields in the usual 31-multiplier chain, using 0 for null, which
     * keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = accountId != null ? accountId.hashCode() : 0;
        result = 31 * result + (signupId != null ? signupId.hashCode() : 0);
        result = 31 * result + (signupIdAlt != null ? signupIdAlt.hashCode() : 0);
        result = 31 * result + (transactionId != null ? transactionId.hashCode() : 0);
        result = 31 * result + (userAddress != null ? userAddress.hashCode() : 0);
        result = 31 * result + (transactionAddresses != null ? transactionAddresses.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        return result;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Set<TransactionAddress> getTransactionAddresses() {
        return transactionAddresses;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Returns Object's default class-and-hash text, not the field values; toMap gives those.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getSignupIdValue() {
        return signupId;
    }

    public static class Builder {
        private Set<TransactionAddress> transactionAddresses;
        private Map<String, String> properties;

        private String accountId;
        private String signupId;
        private String signupIdAlt;
        private String transactionId;

        private UserAddress userAddress;

        /**
         * These return a raw Set and a raw Map, which the constructor assigns to the generic
         * fields without a type check.
         */
        public static Set transactionAddressesOf(Builder builder) {
            return builder.transactionAddresses;
        }

        public static Map propertiesOf(Builder builder) {
            return builder.properties;
        }

        /**
         * Despite its parameter name, this sets signupIdAlt, not signupId.
         */
        public Builder setSignupIdAlt(String signupId) {
            this.signupIdAlt = signupId;
            return this;
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setSignupId(String signupId) {
            this.signupId = signupId;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setUserAddress(UserAddress userAddress) {
            this.userAddress = userAddress;
            return this;
        }

        public Builder setTransactionAddresses(Set<TransactionAddress> transactionAddresses) {
            this.transactionAddresses = transactionAddresses;
            return this;
        }

        public Builder setProperties(Map<String, String> properties) {
            this.properties = properties;
            return this;
        }

        /**
         * Each call yields a new instance that shares this builder's collection and address
         * references.
         */
        public TransactionDetails build() {
            return new TransactionDetails(this);
        }

        public static String signupIdAltOf(Builder builder) {
            return builder.signupIdAlt;
        }

        public static String signupIdOf(Builder builder) {
            return builder.signupId;
        }

        public static String accountIdOf(Builder builder) {
            return builder.accountId;
        }

        public static String transactionIdOf(Builder builder) {
            return builder.transactionId;
        }

        public static UserAddress userAddressOf(Builder builder) {
            return builder.userAddress;
        }
    }
}
