/*
 * Static helpers that turn byte arrays into Strings as UTF-8, hand encryption to
 * AesUtil.sealBytes, and wrap byte arrays in WipeableBytes. Nearly every method follows one
 * pattern: build a byte array inline and pass it to decode. The text is therefore produced again
 * on each call, and nothing is cached. The class has no fields, so concurrent calls from different
 * threads cannot interfere with one another.
 */
package com.alvotia.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public final class StringDecoder {

    /**
     * The private constructor and the final class mean the class can't be instantiated or
     * extended; only its static methods are usable.
     */
    private StringDecoder() {
    }

    /**
     * String's constructor with an explicit charset never throws on bad bytes: malformed or
     * truncated UTF-8 sequences become U+FFFD. A null array throws NullPointerException.
     */
    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Unlike encrypt, this makes no AesUtil call; the bytes go straight to decode and are read as
     * UTF-8.
     */
    public static String decrypt(byte[] data) {
        return decode(data);
    }

    /**
     * IOException and GeneralSecurityException from AesUtil.sealBytes are declared and pass
     * through unchanged; nothing is caught or wrapped here.
     */
    public static byte[] encrypt(byte[] data) throws IOException, GeneralSecurityException {
        return AesUtil.sealBytes(data);
    }

    /**
     * createDefaultKey, createPrefixMarker and createFallbackIv all go through newWipeableBytes
     * and differ only in name. Each call yields a separate instance.
     */
    public static WipeableBytes createDefaultKey() {
        return newWipeableBytes();
    }

    public static WipeableBytes createPrefixMarker() {
        return newWipeableBytes();
    }

    public static WipeableBytes createFallbackIv() {
        return newWipeableBytes();
    }

    /**
     * getDataBytes allocates a new array on every call, so each WipeableBytes is built over its
     * own array. Wiping one result leaves the others untouched.
     */
    public static WipeableBytes newWipeableBytes() {
        return new WipeableBytes(getDataBytes());
    }

    /**
     * Because the array is fresh on each call, a caller may change or wipe the result without
     * affecting any other caller.
     */
    public static byte[] getDataBytes() {
        return new byte[] {};
    }

    /**
     * Same shape as the decode families below: a new array is allocated and passed to decode each
     * time the method runs.
     */
    public static String buildText() {
        return decode(new byte[] {});
    }

    /**
     * decodeFirstText, decodeSecondText and decodeThirdText are separate methods with separate
     * arrays. Their ordinal names impose no call order, and none depends on another having run.
     */
    public static String decodeFirstText() {
        return decode(new byte[] {});
    }

    /**
     * The numbered decodeLiteral methods each decode their own inline array. Their suffixes skip
     * values, for example there is no decodeLiteral13 or decodeLiteral17, so look methods up by
     * exact name rather than by counting.
     */
    public static String decodeLiteral01() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral012() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral013() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral02() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral022() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral023() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral03() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral032() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral033() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral04() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral042() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral043() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral05() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral052() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral053() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral06() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral062() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral063() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral07() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral072() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral073() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral08() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral082() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral083() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral09() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral092() {
        return decode(new byte[] {});
    }

    /**
     * From decodeLiteral10 on, the suffixes are two-digit numbers and the same per-method pattern
     * continues. None of these methods shares its array with another.
     */
    public static String decodeLiteral10() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral102() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral11() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral113() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral12() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral122() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral123() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral132() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral133() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral14() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral142() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral143() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral15() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral152() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral153() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral16() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral162() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral163() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral172() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral173() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral18() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral182() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral183() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral19() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral192() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral193() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral20() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral202() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral203() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral21() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral212() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral213() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral22() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral222() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral23() {
        return decode(new byte[] {});
    }

    public static String decodeLiteral24() {
        return decode(new byte[] {});
    }

    /**
     * The Greek-letter variants and decodeLiteralDot follow the same pattern. Each allocates and
     * decodes its own array on every call.
     */
    public static String decodeLiteralAlpha() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralBeta() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralChi() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralDelta() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralDot() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralEpsilon() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralGamma() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralIota() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralKappa() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralMu() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralNu() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralPhi() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralPi() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralRho() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralSigma() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralTau() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralTheta() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralUpsilon() {
        return decode(new byte[] {});
    }

    public static String decodeLiteralXi() {
        return decode(new byte[] {});
    }

    public static String decodeSecondText() {
        return decode(new byte[] {});
    }

    /**
     * Each decodeString method returns a new String object on every call, since the String
     * constructor always creates one. Compare results with equals, not ==.
     */
    public static String decodeString() {
        return decode(new byte[] {});
    }

    public static String decodeString1() {
        return decode(new byte[] {});
    }

    public static String decodeString102() {
        return decode(new byte[] {});
    }

    public static String decodeString11() {
        return decode(new byte[] {});
    }

    public static String decodeString12() {
        return decode(new byte[] {});
    }

    public static String decodeString122() {
        return decode(new byte[] {});
    }

    public static String decodeString13() {
        return decode(new byte[] {});
    }

    public static String decodeString14() {
        return decode(new byte[] {});
    }

    public static String decodeString142() {
        return decode(new byte[] {});
    }

    public static String decodeString15() {
        return decode(new byte[] {});
    }

    public static String decodeString152() {
        return decode(new byte[] {});
    }

    public static String decodeString162() {
        return decode(new byte[] {});
    }

    public static String decodeString17() {
        return decode(new byte[] {});
    }

    public static String decodeString172() {
        return decode(new byte[] {});
    }

    public static String decodeString18() {
        return decode(new byte[] {});
    }

    public static String decodeString2() {
        return decode(new byte[] {});
    }

    public static String decodeString26() {
        return decode(new byte[] {});
    }

    public static String decodeString29() {
        return decode(new byte[] {});
    }

    public static String decodeString3() {
        return decode(new byte[] {});
    }

    public static String decodeString35() {
        return decode(new byte[] {});
    }

    public static String decodeString4() {
        return decode(new byte[] {});
    }

    public static String decodeString43a() {
        return decode(new byte[] {});
    }

    public static String decodeString43b() {
        return decode(new byte[] {});
    }

    public static String decodeString5() {
        return decode(new byte[] {});
    }

    public static String decodeString52() {
        return decode(new byte[] {});
    }

    public static String decodeString8() {
        return decode(new byte[] {});
    }

    public static String decodeString9() {
        return decode(new byte[] {});
    }

    public static String decodeThirdText() {
        return decode(new byte[] {});
    }

    /**
     * The result is a new String each call but always equal to the previous one, since the array
     * contents are fixed in the source.
     */
    public static String defaultSessionId() {
        return decode(new byte[] {});
    }

    /**
     * The three hookPackage methods and the three probePackage methods below are independent of
     * one another. Each decodes its own array, so changing one method's bytes affects no other.
     */
    public static String hookPackagePrimary() {
        return decode(new byte[] {});
    }

    public static String hookPackageSecondary() {
        return decode(new byte[] {});
    }

    public static String hookPackageTertiary() {
        return decode(new byte[] {});
    }

    /**
     * The label methods appear in alphabetical order of their names, not numeric order. Each is a
     * separate decode of its own array.
     */
    public static String labelEight() {
        return decode(new byte[] {});
    }

    public static String labelEleven() {
        return decode(new byte[] {});
    }

    public static String labelFive() {
        return decode(new byte[] {});
    }

    public static String labelFour() {
        return decode(new byte[] {});
    }

    public static String labelNine() {
        return decode(new byte[] {});
    }

    public static String labelOne() {
        return decode(new byte[] {});
    }

    public static String labelSeven() {
        return decode(new byte[] {});
    }

    public static String labelSix() {
        return decode(new byte[] {});
    }

    public static String labelTen() {
        return decode(new byte[] {});
    }

    public static String labelThree() {
        return decode(new byte[] {});
    }

    public static String labelTwelve() {
        return decode(new byte[] {});
    }

    public static String labelTwo() {
        return decode(new byte[] {});
    }

    public static String probePackagePrimary() {
        return decode(new byte[] {});
    }

    public static String probePackageSecondary() {
        return decode(new byte[] {});
    }

    public static String probePackageTertiary() {
        return decode(new byte[] {});
    }

    /**
     * The textFromBytes numbering also skips values, for example 05, 13 and 14 are absent. The
     * body is the same per-call allocate-and-decode as the other families.
     */
    public static String textFromBytes02() {
        return decode(new byte[] {});
    }

    public static String textFromBytes03() {
        return decode(new byte[] {});
    }

    public static String textFromBytes04() {
        return decode(new byte[] {});
    }

    public static String textFromBytes06() {
        return decode(new byte[] {});
    }

    public static String textFromBytes07() {
        return decode(new byte[] {});
    }

    public static String textFromBytes08() {
        return decode(new byte[] {});
    }

    public static String textFromBytes09() {
        return decode(new byte[] {});
    }

    public static String textFromBytes10() {
        return decode(new byte[] {});
    }

    public static String textFromBytes11() {
        return decode(new byte[] {});
    }

    public static String textFromBytes12() {
        return decode(new byte[] {});
    }

    public static String textFromBytes15() {
        return decode(new byte[] {});
    }

    public static String textFromBytes16() {
        return decode(new byte[] {});
    }

    public static String textFromBytes17() {
        return decode(new byte[] {});
    }
}
