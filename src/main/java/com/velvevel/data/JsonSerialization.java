package com.velvevel.data;

import com.google.gson.Gson;

/**
 * JSON counterpart of Serialization: request bodies and headers out, response bodies in.
 */
public class JsonSerialization {

	private static final Gson GSON = new Gson();

	private JsonSerialization() {
	}

	public static String serialize(Object object) {
		return GSON.toJson(object);
	}

	public static Object deserialize(String json, Class type) {
		return GSON.fromJson(json, type);
	}
}
