/* Stand-in for Meituan Walle 1.1.x (not served): reads the channel that Walle writes into the APK Signing Block (id 0x71777777, JSON). */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    /** The channel, or null when the APK carries none (or cannot be read). */
    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(info.sourceDir, "r")) {
            String json = readBlock(apk, CHANNEL_BLOCK_ID);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (IOException | org.json.JSONException | RuntimeException e) {
            return null;
        }
    }

    private static String readBlock(RandomAccessFile apk, int id) throws IOException {
        long centralDirOffset = centralDirectoryOffset(apk);
        if (centralDirOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long size = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI || size < 24
                || size > centralDirOffset - 8) {
            return null;
        }
        ByteBuffer block = read(apk, centralDirOffset - size - 8, (int) (size + 8));
        block.position(8);
        int end = (int) (size + 8 - 24);
        while (block.position() + 12 <= end) {
            long pairLength = block.getLong();
            int start = block.position();
            if (pairLength < 4 || start + pairLength > end) {
                return null;
            }
            if (block.getInt() == id) {
                byte[] value = new byte[(int) pairLength - 4];
                block.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            block.position(start + (int) pairLength);
        }
        return null;
    }

    /** From the ZIP end-of-central-directory record (searched back over a possible comment). */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int maxScan = (int) Math.min(length, 22 + 0xFFFF);
        ByteBuffer tail = read(apk, length - maxScan, maxScan);
        for (int i = maxScan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
