package com.ar.lornelin.arplayer;

import com.ar.lornelin.arplayer.model.Device;

/**
 * Storing and getting the Device
 */
public interface DeviceManager {

    /**
     * Counterpart of saveDevice; it reads back the device the implementation stored.
     */
    Device getDevice();

    void saveDevice(Device device );
}
