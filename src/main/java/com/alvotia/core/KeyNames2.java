/*
 * Two String constants, each computed once by StringDecoder.decode when the class is initialized.
 */
package com.alvotia.core;

public final class KeyNames2 {

    public static final String KEY_1 =
            StringDecoder.decode(new byte[] {  });
    public static final String KEY_2 =
            StringDecoder.decode(new byte[] {  });

}
