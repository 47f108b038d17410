/*
 * Callback for an attribution request that keeps one conversion map across calls. On failure it
 * stores that map as JSON and calls onAttributionFailure on AppsFlyerLib.ͺ. On success it merges
 * the incoming entries into the map, stores the map, and passes it to AppsFlyerLib.access$47700.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements p.a_2 {
	private Map conversionData;
	private AppsFlyerLib appsFlyerLib;
	private WeakReference contextReference;

	AppsFlyerLib$1(AppsFlyerLib lib, Map conversionData, WeakReference contextReference) {
		this.appsFlyerLib = lib;
		this.conversionData = conversionData;
		this.contextReference = contextReference;
	}

	// Stores the attribution data as JSON while the context is still alive
	private void storeDeeplinkAttribution(Map<String, String> data) {
		// The context is held weakly, so storing is skipped without error once it has been
		// collected.
		if (this.contextReference.get() != null) {
			JSONObject json = new JSONObject(data);
			AppsFlyerLib.access$21100((Context) this.contextReference.get(), "deeplinkAttribution", json.toString());
		}
	}

	@Override
	public final void ˋ(String error) {
		// When AppsFlyerLib.ͺ is null, nothing at all happens on failure, and the map is not
		// stored either.
		if (AppsFlyerLib.ͺ != null) {
			storeDeeplinkAttribution(this.conversionData);
			AppsFlyerLib.ͺ.onAttributionFailure(error);
		}
	}

	@Override
	public final void ˎ(Map<String, String> data) {
		// Incoming values overwrite existing keys. For example, {"a":"1"} merged with
		// {"a":"2","b":"3"} becomes {"a":"2","b":"3"}.
		for (String key : data.keySet()) {
			this.conversionData.put(key, data.get(key));
		}

		storeDeeplinkAttribution(this.conversionData);
		AppsFlyerLib.access$47700(this.conversionData);
	}
}
