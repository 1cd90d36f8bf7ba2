/*
 * Downloads a list of college names from the API into a file, and reads a cached copy back as an
 * array or list of names. readCollegeListCache loads the file at CACHE_DIR/collegelist as UTF-8
 * and strips two characters from each end. splitCollegeNames cuts the remaining text on the
 * three-character sequence quote-comma-quote, and getCollegeList wraps that array as a list. clear
 * deletes that same path, while downloadCollegeList writes the raw response to whatever file the
 * caller passes.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.text.TextUtils;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import okio.Okio;

/**
 * 大学列表数据下载和缓存
 */

public class CollegeListCache {

	public static final String COLLEGE_LIST_FILE_NAME = "collegelist";
	public static final String CACHE_DIR = AppUtils.cachePath;

	/**
	 * 获取缓存的大学列表
	 */
	public static List<String> getCollegeList(Context context) {
		// Arrays.asList gives a fixed-size view backed by the array, so callers cannot add or
		// remove names from the result.
		return Arrays.asList(splitCollegeNames(context));
	}

	public static String[] splitCollegeNames(Context context) {

		String names = readCollegeListCache(context);

		if (TextUtils.isEmpty(names))
			return new String[] {};

		// For example, the trimmed text A","B yields {"A", "B"}, and a single name with no
		// separator yields a one-element array.
		return names.split("\",\"");
	}

	/**
	 * 下载大学搜索名单，成功后保存到本地
	 */
	public static void downloadCollegeList(final File file) {

		// The file is written later, inside the callback, so this method returns before any data
		// is saved, and write errors are only printed, never reported to the caller.
		ApiClient.getUniversityNamesJson(new BaseCallback() {

			@Override
			public void onResponse(Call call, String response) {
				okio.BufferedSink buffer = null;
				try {
					// Okio.sink(File) opens the file without appending, so each download replaces
					// the previous content.
					buffer = Okio.buffer(Okio.sink(file));
					buffer.writeUtf8(response);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing the buffered sink flushes its pending bytes, so the write is not
					// complete until this close runs.
					if (buffer != null)
						try {
							buffer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		});

	}

	/**
	 * Deletes the cached college list, so the next download writes it afresh.
	 */
	public static void clear(Context context) {
		new File(CACHE_DIR, COLLEGE_LIST_FILE_NAME).delete();
	}

	/**
	 * 读取缓存在本地的学校信息
	 */
	public static String readCollegeListCache(Context context) {
		String cached = "";
		okio.BufferedSource reader = null;
		try {
			File file = new File(CACHE_DIR, COLLEGE_LIST_FILE_NAME);
			if (file.exists()) {
				reader = Okio.buffer(Okio.source(file));
				cached = reader.readUtf8();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns "" when the file is missing, unreadable or too short to trim.
		int length = cached.length();
		// For example, ["A","B"] has 9 characters and substring(2, 7) gives A","B; below 4
		// characters, length - 2 would fall under the start index 2.
		if (length < 4)
			return "";

		// 去掉首尾各两个字符
		return cached.substring(2, length - 2);
	}

}
