/*
 * Holds 85 string fields, each filled by passing its own byte array to AesUtil.decode during the
 * class's static initialization. The JVM runs those initializers once per class loader, top to
 * bottom, the first time the class is initialized, usually on the first read of any field. After
 * that, callers only read the fields, and nothing here writes to them again.
 */
package com.alvotia.core;

/** String constants decoded from byte arrays when the class is loaded. */
public final class EncodedConstants2 {
    /**
     * The initializer is a method call, so the field is not a compile-time constant and javac does
     * not inline its value into callers. Every read therefore goes through this class and starts
     * initialization if it has not happened yet. Reading only this first field still runs all 85
     * decode calls, not just this one.
     */
    public static final String encodedString01 = AesUtil.decode(new byte[] {
    });

    /**
     * Initializers run strictly in the order they are written, so this call starts only after the
     * one above has returned. If an earlier decode throws, the run stops before it reaches here.
     */
    public static final String encodedString02 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString03 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString04 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString05 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString06 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString07 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString08 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString09 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString10 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString11 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString12 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString13 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString14 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString15 = AesUtil.decode(new byte[] {
    });

    /**
     * Each new byte[] expression builds a fresh array when its initializer runs, and that happens
     * once per class initialization. The array is created only to be handed to decode; nothing
     * else in this class keeps a reference to it.
     */
    public static final String encodedString16 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString17 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString18 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString19 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString20 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString21 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString22 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString23 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString24 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString25 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString26 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString27 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString28 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString29 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString30 = AesUtil.decode(new byte[] {
    });

    /**
     * An initializer that named a field declared further down, through the class name, would read
     * that field while it is still null. A bare simple-name forward reference does not compile.
     * Any new field that depends on another should therefore be placed below it.
     */
    public static final String encodedString31 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString32 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString33 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString34 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString35 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString36 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString37 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString38 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString39 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString40 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString41 = AesUtil.decode(new byte[] {
    });

    /**
     * If any decode call throws an exception, the first access fails with
     * ExceptionInInitializerError wrapping that exception. Every later access from anywhere fails
     * with NoClassDefFoundError. No field of this class becomes readable in that case, including
     * those whose decode had already returned.
     */
    public static final String encodedString42 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString43 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString44 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString45 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString46 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString47 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString48 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString49 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString50 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString51 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString52 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString53 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString54 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString55 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString56 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString57 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString58 = AesUtil.decode(new byte[] {
    });

    /**
     * The JVM guards class initialization with its own lock. Threads that read a field while
     * initialization is still running wait until all 85 initializers have finished, and then all
     * of them see the same decoded values.
     */
    public static final String encodedString59 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString60 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString61 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString62 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString63 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString64 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString65 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString66 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString67 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString68 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString69 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString70 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString71 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString72 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString73 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString74 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString75 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString76 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString77 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString78 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString79 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString80 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString81 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString82 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString83 = AesUtil.decode(new byte[] {
    });

    public static final String encodedString84 = AesUtil.decode(new byte[] {
    });

    /**
     * As the last initializer, this call finishes class initialization, and only then do waiting
     * readers proceed. Every field is static and final, so each is assigned exactly once here.
     * String is immutable, so one decoded instance per field is shared by all readers.
     */
    public static final String encodedString85 = AesUtil.decode(new byte[] {
    });
}
