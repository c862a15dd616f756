package com.fenrolor.utils;

import com.fenrolor.bean.BeanBase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the server's reply envelope {"code":int,"msg":string,"data":...} into a BeanBase.
 */
public class JsonParser {
	/** Code of the envelope made for a reply that is not JSON: no connection, an error page. */
	public static final int NETWORK_ERROR = -1;
	/**
	 * Gson instances are thread-safe, so all parses share one.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * data becomes an instance of the class named by tag (X.class.getName()), or an ArrayList of
	 * them when it is a JSON array; with a null tag it stays as Gson reads it generically. Never
	 * null: an unreadable reply gives code NETWORK_ERROR and a message.
	 */
	public static BeanBase parse(String json, String tag) {
		BeanBase base = new BeanBase();
		try {
			JsonObject root = GSON.fromJson(json, JsonObject.class);
			// A reply that is empty, not a JSON object or without a code throws here and ends in
			// the NETWORK_ERROR envelope.
			base.setCode(root.get("code").getAsInt());
			JsonElement msg = root.get("msg");
			base.setMsg(msg == null || msg.isJsonNull() ? null : msg.getAsString());
			JsonElement data = root.get("data");
			if (data != null && !data.isJsonNull()) {
				Type type = tag == null ? Object.class : Class.forName(tag);
				// An array needs the parameterized ArrayList type to come out as a list of the
				// named class.
				if (tag != null && data.isJsonArray())
					type = TypeToken.getParameterized(ArrayList.class, type).getType();
				base.setData(GSON.fromJson(data, type));
			}
		} catch (Exception e) {
			// Overwrites the code and message already read, so a caller sees only the
			// NETWORK_ERROR envelope.
			base.setCode(NETWORK_ERROR);
			base.setMsg("网络异常,请检查你的网络");
			base.setData(null);
		}
		return base;
	}
}
