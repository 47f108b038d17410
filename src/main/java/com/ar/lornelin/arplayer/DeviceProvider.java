/*
 * Supplies the device description, kept as JSON under the key "device" in the given key-value
 * store. The first getDevice with nothing stored builds one from the OS release, model, build ID
 * and default language, with a UUID derived from the client ID and device ID. It saves that device
 * and returns it; later calls decode the stored copy, so these values stay fixed after the first
 * save.
 */
package com.ar.lornelin.arplayer;

import android.content.Context;
import android.os.Build;

import com.ar.lornelin.arplayer.config.ClientConfig;
import com.ar.lornelin.arplayer.model.Device;
import com.google.gson.Gson;

import java.util.Locale;

class DeviceProvider implements DeviceManager {
  private final Context context;
  private final ClientConfig clientConfig;
  private KeyValueStore store;
  private final String deviceId;

  DeviceProvider(Context context, ClientConfig clientConfig, KeyValueStore keyValueStore) {
    this.context = context;
    this.clientConfig = clientConfig;
    this.deviceId = DeviceIdProvider.getDeviceId(context, keyValueStore);
    this.store = keyValueStore;
  }

  @Override
  public Device getDevice() {
    String json = this.store.getString("device", null);
    if (json != null) {
      return new Gson().fromJson(json, Device.class);
    }
    return createDefaultDevice();
  }

  @Override
  public void saveDevice(Device device) {
    this.store.setString("device", new Gson().toJson(device));
  }

  private Device createDefaultDevice() {
    // Build.ID goes into the name slot, since Device takes (uuid, systemVersion, model, name,
    // locale) in that order.
    Device device = new Device(UuidFactory.generateUuid(clientConfig.getClientId(), deviceId).toString(),
        Build.VERSION.RELEASE,
        Build.MODEL,
        Build.ID,
        Locale.getDefault().getLanguage());
    saveDevice(device);
    return device;
  }
}
