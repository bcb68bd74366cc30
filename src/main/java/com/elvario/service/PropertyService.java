/*
 * Reads one value from the channel.properties asset, loading the whole file on every call; an
 * absent key gives null and an absent asset throws IOException.
 */
package com.elvario.service;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyService {

	public static String getPropertiesToLoadDex(String key, Context context) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("channel.properties")) {
			properties.load(in);
		}
		return properties.getProperty(key);
	}
}
