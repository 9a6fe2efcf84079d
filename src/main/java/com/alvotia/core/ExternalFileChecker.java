/*
 * Checks for a file under external storage whose two path segments come from StringDecoder. It
 * gives true or false only below SDK 29, and null otherwise or on any thrown error.
 */
package com.alvotia.core;

import android.os.Environment;

import java.io.File;

public class ExternalFileChecker {

	public static Boolean exists2() {
		if (ValidationUtils.isSdkBelow29()) {
			try {
				final File f = new File(Environment.getExternalStorageDirectory().
						toString() + File.separatorChar + StringDecoder.textFromBytes06()
						+ File.separatorChar + StringDecoder.decodeLiteralNu());

				return f.exists();

			} catch (Throwable ex) {
				return null;
			}
		}

		return null;
	}
}
