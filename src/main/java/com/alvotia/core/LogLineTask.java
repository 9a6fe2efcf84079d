/*
 * Runnable that stamps one message with the current time and appends it to the logger's current
 * file. The line holds epoch millis, the formatted date and the message, separated by tabs.
 */
package com.alvotia.core;

public class LogLineTask implements Runnable {

    public final FileLogger logger;
    public final String line;

    public LogLineTask(FileLogger logger, String line) {
        this.logger = logger;
        this.line = line;
    }

    @Override
    public void run() {
        try {
            String customLine = line;
            // Sets the logger's shared Date before both the millis and the formatted text are read
            // from it.
            FileLogger.getTimestamp(logger).setTime(System.currentTimeMillis());
            StringBuilder sb = new StringBuilder()
                    .append(FileLogger.getTimestamp(logger).getTime())
                    .append("\t")
                    .append(FileLogger.getDateFormatter(logger).format(FileLogger.getTimestamp(logger)));
            // Line separators in the message become spaces, keeping each entry on one line, which
            // FileLogger's line-by-line parse depends on.
            if (customLine.contains(FileLogger.getLineSeparator())) {
                customLine = customLine.replaceAll(FileLogger.getLineSeparator(), " ");
            }
            sb.append("\t")
                    .append(customLine)
                    .append(FileLogger.getLineSeparator());
            FileLogger.writeLine(logger, sb.toString());
        } catch (Throwable throwable) {
            /* nothing to do */
        }
    }
}
