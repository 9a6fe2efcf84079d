/*
 * Runs external commands through an injected Runtime and reads their standard output as a raw
 * stream, as its first line or as all of its lines. The two reading helpers catch every Throwable
 * and return null. execLines returns null both on failure and when the command prints nothing,
 * while execFirstLine returns an empty string for no output. execStream lets exceptions propagate
 * and hands the caller the raw stream.
 */
package com.alvotia.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class CommandRunner {

    private final Runtime runtime;

    public CommandRunner(Runtime runtime) {
        this.runtime = runtime;
    }

    public String execFirstLine(String[] command, String[] envp) {
        try {
            InputStream execStream = this.runtime.exec(command, envp).getInputStream();
            if (execStream == null) {
                return null;
            }
            Scanner scanner = new Scanner(execStream);
            if (scanner.hasNext()) {
                return scanner.nextLine();
            }
            return "";
        } catch (Throwable e) {
            return null;
        }
    }

    public InputStream execStream(String[] command, String[] envp) throws IOException {
        return this.runtime.exec(command, envp).getInputStream();
    }

    public String[] execLines(String[] command, String[] envp) {
        try {
            InputStream execStream = this.runtime.exec(command, envp).getInputStream();
            if (execStream == null) {
                return null;
            }
            Scanner scanner = new Scanner(execStream);
            if (!scanner.hasNext()) {
                return null;
            }
            // The \A delimiter matches only at the start of input, so next() returns all remaining
            // output in one token; for example, "a\nb\n" splits into ["a", "b"] because split
            // drops trailing empty strings.
            return scanner.useDelimiter("\\A").next().split("\n");
        } catch (Throwable e) {
            return null;
        }
    }
}
