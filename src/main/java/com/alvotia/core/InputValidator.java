/*
 * Checks strings against fixed formats: a CPF-style identifier verified by a regex and two
 * modulo-11 check digits, plus several regex patterns supplied by RegexStrings. isValidDocument
 * and isValidInput are the null-guarded entry points, and each ORs its individual checks in order,
 * stopping at the first that matches. The CPF path runs through the nested CpfValidator, whose
 * helpers only work on input that the format regex has already accepted.
 */
package com.alvotia.core;

import java.util.Locale;

/**
 * Provides methods for validating user input.
 */
public class InputValidator {
    /**
     * Inclusive length bounds for matchesBoundedPattern, checked before the regex so that text
     * outside them never reaches it.
     */
    private static final int minLength = 3;
    private static final int maxLength = 254;

    public static class CpfValidator {
        /**
         * Number of leading digits that feed the first check digit; maxDigits is the first digit's
         * starting weight and maxDigits + 1 is the second's.
         */
        private static final int baseLength = 9;
        private static final int maxDigits = 10;

        private CpfValidator() {}

        private static boolean allSameDigits(String digits) {
            // Reads the first character without a guard, so the string must be non-empty.
            char first = digits.charAt(0);
            for (int i = 1; i < digits.length(); i++) {
                if (first != digits.charAt(i)) {
                    return false;
                }
            }
            return true;
        }

        public static boolean isValidCpf(String value) {
            return isValidCpfFormat(value);
        }

        private static String digitsOnly(String value) {
            StringBuilder builder = new StringBuilder();
            for (char c : value.toCharArray()) {
                if (Character.isDigit(c)) {
                    builder.append(c);
                }
            }
            return builder.toString();
        }

        private static boolean isValidCpfFormat(String value) {
            return hasValidCheckDigits(value);
        }

        private static boolean hasValidCheckDigits(String value) {
            if (!value.matches(RegexStrings.decodeLiteral093())) {
                return false;
            }

            String cleaned = digitsOnly(value);

            // An all-identical digit string passes the checksum: eleven zeros give sum 0 and
            // remainder 0, so both check digits are 0. Such strings therefore have to be rejected
            // explicitly.
            if (allSameDigits(cleaned)) {
                return false;
            }

            // Assumes the regex above left at least nine digits, since substring would throw
            // otherwise. For base 123456789 the first check digit is 0 and the second is 9, so
            // cleaned must equal 12345678909.
            String base = cleaned.substring(0, baseLength);

            String firstCheck = base + computeCheckDigit(base, maxDigits);

            return cleaned.equals(firstCheck + computeCheckDigit(firstCheck, maxDigits + 1));
        }

        // weighted sum modulo 11; weights count down and wrap back to 9 below 2
        private static String computeCheckDigit(String digits, int initialWeight) {
            int sum = 0;
            int weight = initialWeight;

            for (char c : digits.toCharArray()) {
                sum += digitValue(c) * weight;
                // With nine digits starting at weight 10, or ten starting at 11, the weight
                // reaches 2 on the last digit, so the wrap only fires after the loop's final step.
                if (--weight < 2) {
                    weight = 9;
                }
            }

            // For 123 with weight 10 the sum is 10+18+24 = 52 and the remainder is 8, giving 3.
            // Remainders 0 and 1 both map to 0, so the result is always a single digit.
            int remainder = sum % 11;

            return remainder < 2 ? "0" : Integer.toString(11 - remainder);
        }

        private static int digitValue(char c) {
            return c - '0';
        }
    }

    public static boolean isCpf(String value) {
        return CpfValidator.isValidCpf(value);
    }

    public static boolean matchesBoundedPattern(String value) {
        return value.length() >= minLength && value.length() <= maxLength && value.matches(RegexStrings.decodeString133());
    }

    public static boolean matchesCompactPattern(String value) {
        // Only plain spaces are removed, and uppercasing uses the default locale, so the text
        // tested can vary with the device's language settings.
        return value.replaceAll(" ", "").toUpperCase(Locale.getDefault()).matches(RegexStrings.textFromBytes13());
    }

    public static boolean isValidDocument(String document) {
        return document != null && (isCpf(document) || matchesBoundedPattern(document) || matchesCompactPattern(document));
    }

    public static boolean matchesPattern(String value) {
        return value.matches(RegexStrings.decodeLiteralEta());
    }

    public static boolean matchesAnyPattern(String value) {
        return value.matches(RegexStrings.decodeString10()) ||
                value.matches(RegexStrings.decodeString7()) ||
                value.matches(RegexStrings.textFromBytes01()) ||
                value.matches(RegexStrings.decodeString16());
    }

    public static boolean isValidInput(String value) {
        return value != null && (matchesAnyPattern(value) || matchesPattern(value));
    }
}
