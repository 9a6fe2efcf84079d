/*
 * Builds an event record from an ErrorReport supplied through its builder. It adds the report's
 * decrypted messages and its cause chain to the extra fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecureRecord extends LocationSignalBase {
    private final ErrorReport keyStore;

    public SecureRecord(SecureRecordBuilder builder) {
        super(builder);
        // Read through the builder's static accessor; if setKeyStore was never called, this is
        // null and extraFields throws NullPointerException.
        this.keyStore = SecureRecordBuilder.getIdentity(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        final Map<String, Serializable> fields = new HashMap<>();
        try {
            ArrayList<String> messages = null;
            // If decryption throws, the catch skips the put and MESSAGES_KEY is left out. If the
            // report has no messages, the key is present with a null value.
            if (this.keyStore.getMessages() != null) {
                messages = new ArrayList<>();
                AesUtil.decryptAll(this.keyStore.getMessages(), messages);
            }
            fields.put(SecureKeys.MESSAGES_KEY, messages);
        } catch (GeneralSecurityException ignored) { }

        // Added outside the try, so the cause chain is reported even when decryption fails.
        fields.put(SecureKeys.CAUSE_CHAIN_KEY, this.keyStore.buildCauseChain());
        return fields;
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant20;
    }


    /** Builder */
    public static class SecureRecordBuilder extends TimedRecord2.Builder<SecureRecordBuilder> {
        private ErrorReport keyStore;

        public SecureRecord build() {
            return new SecureRecord(this);
        }

        public SecureRecordBuilder setKeyStore(@NonNull ErrorReport value) {
            this.keyStore = value;
            return this;
        }

        @Override
        public SecureRecordBuilder eventType() {
            return this;
        }

        public static ErrorReport getIdentity(SecureRecordBuilder builder) {
            return builder.keyStore;
        }
    }
}
