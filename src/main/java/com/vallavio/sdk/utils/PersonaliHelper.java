/*
 * Static helpers that turn string settings into Android values: a hex colour code becomes a colour
 * int, a decimal duration is scaled by 1000, and a JSON object yields its first key.
 */
package com.vallavio.sdk.utils;

import android.graphics.Color;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import org.json.JSONObject;

public class PersonaliHelper {

	/**
	 * Prepends "#", so "FF0000" parses as "#FF0000"; null gives white, and a string
	 * Color.parseColor rejects throws IllegalArgumentException.
	 */
	public static int getColorFromString(String color) {
		if (color == null)
			return Color.WHITE;
		return Color.parseColor("#" + color);
	}

	/**
	 * Null gives 200; otherwise the value is multiplied by 1000 and rounded down, so "1.5" gives
	 * 1500.
	 */
	public static long getDurationFromString(String duration) {
		if (duration == null)
			return 200;
		// Scaled in decimal, so "0.29" gives exactly 290 rather than a binary value just below it.
		return BigDecimal.valueOf(Double.parseDouble(duration)).movePointRight(3).setScale(0, RoundingMode.FLOOR).longValue();
	}

	/**
	 * Returns the first key the object's iterator yields, or null for a null or empty object.
	 */
	public static String getKey(JSONObject pixels) {

		if (pixels != null) {
			Iterator<String> iterator = pixels.keys();

			if (iterator.hasNext()) {
				String key = iterator.next();
				if (key != null)
					return key;
				else
					return null;
			} else {
				return null;
			}
		}

		return null;
	}

}
