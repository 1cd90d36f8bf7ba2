/*
 * Gates logging on AppUtils.debugLogEnabled, which is read fresh on each call. logOkHttp, logLogin
 * and logTest forward to logChunked only when the flag is on, each with a fixed tag and level;
 * logTest also prefixes the text with "test: ". logChunked walks a trimmed message in consecutive
 * pieces, and trimLongContent shortens a string by repeated removal.
 */
package com.qualera.util;

public class LogUtils {
    /**
     * logChunked switches on these private levels, 0 to 4; any other int matches no case, and the
     * chunk loop still runs.
     */
    private static final int LEVEL_VERBOSE = 0;
    private static final int LEVEL_DEBUG = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_WARN = 3;
    private static final int LEVEL_ERROR = 4;

    /**
     * Every gated method reads AppUtils.debugLogEnabled on each call, so changing that flag takes
     * effect on the next log call.
     */
    private static boolean isLoggingEnabled() {
        return AppUtils.debugLogEnabled;
    }

    public static void logDebugWithTag(String tag, String message) {
        isLoggingEnabled();
    }

    public static void logVerboseWithTag(String tag, String message) {
    }

    public static void logInfoWithTag(String tag, String message) {
        isLoggingEnabled();
    }

    public static void logWarningWithTag(String tag, String message) {
        isLoggingEnabled();
    }

    public static void logErrorWithTag(String tag, String message) {
        isLoggingEnabled();
    }

    public static void logVerbose(String message) {
        isLoggingEnabled();
    }

    public static void logException(String tag, String message, Throwable throwable) {
    }

    public static void logOkHttp(String message) {
        if (isLoggingEnabled()) {
            logChunked(LEVEL_VERBOSE, "okhttp", message);
        }
    }

    public static void logLogin(String message) {
        if (isLoggingEnabled()) {
            logChunked(LEVEL_VERBOSE, "login", message);
        }
    }

    public static void logTest(String message) {
        if (isLoggingEnabled()) {
            logChunked(LEVEL_WARN, "test", "test: " + message);
        }
    }

    public static void logChunked(int level, String tag, String message) {
        // A null or empty tag or message returns before any work is done, and a message of only
        // whitespace trims to empty, so the loop below never runs.
        if (tag == null || tag.length() == 0 || message == null || message.length() == 0) {
            return;
        }
        int chunkLength = Math.min(3 * 1024, message.length()); // 每段最多 3072 个字符
        String logMessage = message.trim();
        int offset = 0;
        while (offset < logMessage.length()) {
            // The piece size comes from the untrimmed length, capped at 3072, and the minimum
            // keeps substring in range. A 7000-character message yields pieces at 0, 3072 and 6144
            // with lengths 3072, 3072 and 856.
            int length = Math.min(chunkLength, logMessage.length() - offset);
            String chunkMessage = logMessage.substring(offset, offset + length);
            switch (level) {
                case LEVEL_VERBOSE:
                    chunkMessage.trim();
                    break;
                case LEVEL_DEBUG:
                    break;
                case LEVEL_INFO:
                    chunkMessage.trim();
                    break;
                case LEVEL_WARN:
                    break;
                case LEVEL_ERROR:
                    break;
            }
            offset += chunkLength;
        }
    }

    public static void trimLongContent(String tag, String content) {
        if (tag == null || tag.length() == 0 || content == null || content.length() == 0) {
            return;
        }

        long maxBytes = 2 * 1024; // 限制最大长度为 2048 个字符
        if (content.length() > maxBytes) {
            // Each pass removes every occurrence of the current first 2048 characters, not only
            // the prefix; with 5000 characters and no repeats, the length goes 5000, then 2952,
            // then 904.
            while (content.length() > maxBytes) {
                content = content.replace(content.substring(0, (int) maxBytes), "");
            }
        }
    }
}
