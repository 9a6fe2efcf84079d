/*
 * Keeps a rolling set of tab-separated log files in a "logs" folder under the app's files
 * directory, and does its file work on a dedicated HandlerThread. Writes go to the first of
 * log_0.tsv to log_9.tsv that is missing or below the size cap; when all ten are full the set is
 * shifted down by one and log_9.tsv is reused. clear, exportZip and readEntries are posted to the
 * handler, so they run one at a time in posting order and report back on that thread. One instance
 * is held in an AtomicReference. The static accessors give LogLineTask the formatter, the shared
 * Date and the write path it uses to format and append each line.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileLogger {
    public static final String TSV_EXTENSION = ".tsv";
    public static final String ZIP_NAME = "logs.zip";
    private static final String FILE_PREFIX = "log";
    private static final String DIR_NAME = "logs";
    private static final String SPACE = " ";
    /**
     * Number of numbered files kept, with suffixes 0 to 9.
     */
    private static final int MAX_FILE_COUNT = 10;
    /**
     * Size cap per file: 5 * 1024 * 100 = 512000 bytes. A file at or above this size counts as
     * full.
     */
    private static final int MAX_FILE_BYTES = 5 * 1024 * 100;
    private static final String TAB = "\t";
    /**
     * Platform line separator. LogLineTask ends each entry with it and strips it from messages, so
     * one entry is one line.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private final SimpleDateFormat formatter;
    private final HandlerThread thread;
    private final String logDir;
    private final Handler handler;
    /**
     * One Date reused for every entry. LogLineTask sets it to the current time and reads it right
     * away, so its value only means something within that task.
     */
    private final Date timestamp = new Date();
    /**
     * Holds the shared instance; it is null before the first getInstance and after shutdown.
     */
    private static final AtomicReference<FileLogger> INSTANCE = new AtomicReference<>();
    public static final int BUFFER_SIZE = 2048;

    private FileLogger(Context context) {
        formatter = new SimpleDateFormat("", Locale.US);
        // Absolute path of the "logs" folder under the files directory. currentLogFile creates the
        // folder itself when it is first needed.
        logDir = context.getFilesDir().getAbsolutePath() + File.separatorChar + DIR_NAME;
        thread = new HandlerThread("FileLogger");
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Opens the current file in append mode for every line and closes it at once, so nothing stays
     * open between writes. On an IOException the line is dropped after a best-effort close.
     */
    private void appendLine(final String line) {
        File file = currentLogFile();
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.append(line);
            writer.flush();
            writer.close();
        } catch (IOException exception) {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns absolute paths of the regular files in the log folder that end in .tsv, so logs.zip
     * and subfolders are excluded. A missing folder makes listFiles return null, which gives an
     * empty list; the order is whatever listFiles returns.
     */
    private List<String> findTsvFiles() {
        File folder = new File(logDir);
        File[] listOfFiles = folder.listFiles();
        List<String> filePaths = new ArrayList<>();
        if (listOfFiles != null) {
            for (File listOfFile : listOfFiles) {
                if (listOfFile != null && listOfFile.isFile() && listOfFile.getAbsolutePath().endsWith(TSV_EXTENSION)) {
                    filePaths.add(listOfFile.getAbsolutePath());
                }
            }
        }

        return filePaths;
    }

    /**
     * Shifts the numbered files down by one: for i from 1 to 9 it deletes log_{i-1} and renames
     * log_i to that name. With all ten full, log_0 is lost, log_1..log_9 become log_0..log_8, and
     * log_9 no longer exists.
     */
    private void rotateFiles() {
        String newFileName;
        String oldFileName;
        File oldFile;
        File newFile;
        for (int i = 1; i < MAX_FILE_COUNT; i++) {
            File folder = new File(logDir);
            oldFileName = String.format("%s_%s" + TSV_EXTENSION, FILE_PREFIX, i - 1);
            newFileName = String.format("%s_%s" + TSV_EXTENSION, FILE_PREFIX, i);
            newFile = new File(folder, newFileName);
            oldFile = new File(folder, oldFileName);
            oldFile.delete();
            newFile.renameTo(oldFile);
        }
    }

    public void log(String line) {
    }

    /**
     * Runs on the handler after any work already queued. It deletes every entry in the log folder,
     * logs.zip included.
     */
    public void clear() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                File folder = new File(logDir);
                String[] files = folder.list();
                for (int i = 0; i < (files != null ? files.length : 0); i++) {
                    new File(folder, files[i]).delete();
                }
            }
        });
    }

    /**
     * Creates the folder if needed, then returns the first log_i.tsv (i = 0..9) that does not
     * exist or is under 512000 bytes. Example: log_0 at 512000 bytes and log_1 at 300 bytes gives
     * log_1. When all ten are full it rotates and returns log_9.tsv, which the rotation has just
     * freed.
     */
    private File currentLogFile() {
        File folder = new File(logDir);

        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName;
        for (int i = 0; i < MAX_FILE_COUNT; i++) {
            fileName = String.format("%s_%s" + TSV_EXTENSION, FILE_PREFIX, i);
            File file = new File(folder, fileName);
            if (!file.exists() || file.length() < MAX_FILE_BYTES) {
                return file;
            }
        }
        rotateFiles();
        fileName = String.format("%s_%s" + TSV_EXTENSION, FILE_PREFIX, MAX_FILE_COUNT - 1);
        return new File(folder, fileName);
    }

    /**
     * Creates the single instance lazily. If two threads race, compareAndSet keeps only the first
     * one stored, and both return what INSTANCE then holds.
     */
    public static FileLogger getInstance(Context context) {
        FileLogger fileLogger = INSTANCE.get();
        if (fileLogger == null) {
            INSTANCE.compareAndSet(null, new FileLogger(context));
            fileLogger = INSTANCE.get();
        }
        return fileLogger;
    }

    /**
     * Goes through getInstance, so it creates an instance if none exists before stopping it.
     * quitSafely runs only on API 18+. Clearing INSTANCE means the next getInstance builds a new
     * logger with a new thread.
     */
    public static void shutdown(Context context) {
        FileLogger fileLogger = getInstance(context);
        if (ValidationUtils.isSdkAtLeast18()) {
            fileLogger.thread.quitSafely();
        }
        INSTANCE.set(null);
    }

    /**
     * On the handler thread, zips every .tsv file into logs.zip in the log folder, replacing any
     * earlier archive, then passes that file to onZipReady. Any failure prints the stack trace and
     * calls onError; a null callback only skips the notification.
     */
    public void exportZip(final ZipCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> files = listLogFiles(FileLogger.this);
                    FileOutputStream dest = new FileOutputStream(getLogDir(FileLogger.this) + "/" + ZIP_NAME);
                    ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
                    byte data[] = new byte[BUFFER_SIZE];
                    for (String file : files) {
                        FileInputStream fi = new FileInputStream(file);
                        BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);

                        // Entries are stored flat under the text after the last '/', e.g.
                        // .../logs/log_3.tsv becomes log_3.tsv.
                        ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                            out.write(data, 0, count);
                        }
                        origin.close();
                    }
                    // finish completes the archive before close releases the stream, and
                    // onZipReady fires only after both.
                    out.finish();
                    out.close();
                    if (callback != null) {
                        File result = new File(getLogDir(FileLogger.this) + "/" + ZIP_NAME);
                        callback.onZipReady(result);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * On the handler thread, reads only the file that currentLogFile selects, not the whole set.
     * Lines are appended in time order, so reversing the parsed list hands onEntries the newest
     * entry first. A read or parse failure calls onError instead.
     */
    public void readEntries(final EntriesCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputStreamReader isr = null;
                try {
                    File file = getCurrentLogFile(FileLogger.this);
                    isr = new InputStreamReader(new FileInputStream(file));

                    List<LogEntry> entries = new ArrayList<>();
                    BufferedReader reader = new BufferedReader(isr);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        entries.add(parseLineOf(FileLogger.this, line));
                    }
                    Collections.reverse(entries);
                    callback.onEntries(entries);
                } catch (Throwable throwable) {
                    if (callback != null) {
                        callback.onError();
                    }
                } finally {
                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (Throwable throwable) {
                            /* nothing to do */
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits on tabs into millis, formatted date and message, as LogLineTask writes them, and
     * keeps fields 0 and 2; e.g. "1700\tx\thello" gives timestamp 1700 and message "hello". A
     * non-numeric first field or fewer than three fields throws.
     */
    private LogEntry parseLine(String logEntry) {
        String[] args = logEntry.split(TAB);
        return new LogEntry(Long.parseLong(args[0]), args[2]);
    }

    /**
     * Results of readEntries, delivered on the logger's handler thread.
     */
    public interface EntriesCallback {

        void onEntries(List<LogEntry> entries);

        void onError();
    }

    /**
     * Results of exportZip, also delivered on the handler thread.
     */
    public interface ZipCallback {

        void onZipReady(File zip);

        void onError();
    }

    /**
     * One parsed line: epoch millis from the first field, plus the message text.
     */
    public static class LogEntry {

        public final long timestamp;
        public final String message;

        public LogEntry(long timestamp, String message) {
            this.timestamp = timestamp;
            this.message = message;
        }
    }

    /**
     * Static accessors that give LogLineTask the private state; they add no checks of their own.
     */
    public static SimpleDateFormat getDateFormatter(FileLogger fileLogger) {
        return fileLogger.formatter;
    }

    public static Date getTimestamp(FileLogger fileLogger) {

        return fileLogger.timestamp;
    }

    public static List<String> listLogFiles(FileLogger fileLogger) {

        return fileLogger.findTsvFiles();
    }

    public static String getLogDir(FileLogger fileLogger) {

        return fileLogger.logDir;
    }

    /**
     * Has the same side effects as currentLogFile: it may create the folder and rotate files.
     */
    public static File getCurrentLogFile(FileLogger fileLogger) {

        return fileLogger.currentLogFile();
    }

    public static LogEntry parseLineOf(FileLogger fileLogger, String line) {

        return fileLogger.parseLine(line);
    }

    /**
     * Appends the text as given; the caller supplies the trailing separator.
     */
    public static void writeLine(FileLogger fileLogger, String line) {

        fileLogger.appendLine(line);
    }

    public static String getLineSeparator() {

        return LINE_SEPARATOR;
    }
}
