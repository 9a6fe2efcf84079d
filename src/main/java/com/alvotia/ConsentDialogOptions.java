package com.alvotia;

import android.content.Context;

import com.alvotia.core.ValidationUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class used to configure the privacy consent dialog that will be shown
 */
public class ConsentDialogOptions {
    /**
     * Builder class to create ConsentDialogOptions.
     */
    public static class Builder {
        /**
         * Kept only so it can be handed to the built options; the builder never reads it.
         */
        private final Context context;
        private String acceptText;
        private Set<String> consentTypes;
        private String denyText;

        private String message;
        private String title;

        /**
         * Only the context is required up front; every other field stays null until its setter
         * runs, and build() rejects the missing ones.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets accept button text for the privacy consent dialog
         * @param text accept button text
         * @return this reference
         */
        public ConsentDialogOptions.Builder acceptText(String text) {
            // Stored unchecked; build() rejects a null or empty value, so a bad text only fails at
            // build time.
            this.acceptText = text;
            return this;
        }

        /**
         * Creates a new consent dialog spec instance based on the current builder configuration.
         * @return new consent dialog spec instance
         * @throws IllegalArgumentException if any of the following fields are not set: title, message, denyText, acceptText,
         * consentTypes
         */
        public ConsentDialogOptions build() {
            // Fields are checked in a fixed order (title, message, accept, deny, types), so when
            // several are missing only the first one's exception is thrown.
            if (ValidationUtils.isEmpty(title)) {
                throw new IllegalArgumentException("The field 'Title' can't be empty or null");
            }
            if (ValidationUtils.isEmpty(message)) {
                throw new IllegalArgumentException("The field 'Message' can't be empty or null");
            }
            if (ValidationUtils.isEmpty(acceptText)) {
                throw new IllegalArgumentException("The field 'Accept Text' can't be empty or null");
            }
            if (ValidationUtils.isEmpty(denyText)) {
                throw new IllegalArgumentException("The field 'Deny Text' can't be empty or null");
            }
            // A null set and an empty set are both rejected, so at least one consent type is
            // always required.
            if (ValidationUtils.isEmptyCollection(consentTypes)) {
                throw new IllegalArgumentException("The field 'Consent Types' can't be empty or null");
            }

            // The new instance reads the builder's fields directly; later setter calls on this
            // builder do not change options already built.
            return new ConsentDialogOptions(this);
        }

        /**
         * Sets consent types
         * @param types consent types
         * @return this reference
         */
        public ConsentDialogOptions.Builder consentTypes(String... types) {
            // Duplicate types collapse in the set. Passing no arguments yields an empty set, which
            // build() rejects.
            this.consentTypes = new HashSet<>(Arrays.asList(types));
            return this;
        }

        /**
         * Sets consent dialog deny button text
         * @param text deny button text
         * @return this reference
         */
        public ConsentDialogOptions.Builder denyText(String text) {
            this.denyText = text;
            return this;
        }

        /**
         * Sets consent dialog message
         * @param text dialog message
         * @return this reference
         */
        public ConsentDialogOptions.Builder message(String text) {
            this.message = text;
            return this;
        }

        /**
         * Sets consent dialog title
         * @param text dialog title
         * @return this reference
         */
        public ConsentDialogOptions.Builder title(String text) {
            this.title = text;
            return this;
        }

        /**
         * Sets consent types
         * @param types consent types
         * @return this reference
         */
        public Builder consentTypes(Set<String> types) {
            // Unlike the varargs overload, this stores the caller's set itself, so later changes
            // to that set are seen by this builder and by any options built from it.
            this.consentTypes = types;
            return this;
        }
    }

    private final Context context;
    private final String title;
    private final String message;
    private final String acceptText;
    private final String denyText;
    private final Set<String> consentTypes;

    /**
     * Only build() reaches this constructor, so every field except context has passed the empty
     * checks.
     */
    private ConsentDialogOptions(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.acceptText = builder.acceptText;
        this.denyText = builder.denyText;
        // The set is shared with the builder rather than copied.
        this.consentTypes = builder.consentTypes;
    }

    /**
     * Returns the text to be shown in the consent dialog accept button
     * @return accept button text
     */
    public String getAcceptText() {
        return acceptText;
    }

    /**
     * Returns consent types to be requested
     * @return consent types
     */
    public Set<String> getConsentTypes() {
        // Returns the stored set as is, so callers can change the set this object holds.
        return consentTypes;
    }

    /**
     * Returns the context that will present the dialog
     * @return the context given to the builder
     */
    public Context getContext() {
        return context;
    }

    /**
     * Returns the text to be shown in the consent dialog deny button
     * @return deny button text
     */
    public String getDenyText() {
        return denyText;
    }

    /**
     * Returns the text to be shown in the consent dialog
     * @return the dialog text
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the text to be shown in the consent dialog title
     * @return the dialog title text
     */
    public String getTitle() {
        return title;
    }
}
