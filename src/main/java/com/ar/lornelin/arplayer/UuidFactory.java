/*
 * Builds a UUID from two keys by chaining UuidHelper.nameBasedUuid: first the namespace key under
 * the fixed namespace UUID, then the property key under that result.
 */
package com.ar.lornelin.arplayer;

import com.ar.lornelin.arplayer.util.UuidHelper;

import java.util.UUID;

class UuidFactory {
    private static final UUID namespace = UUID.fromString("1f1b9b48-c52b-47b4-a9bf-de92b71d7afa");

    public static UUID generateUuid(String namespaceKey, String propertyKey) {
        return UuidHelper.nameBasedUuid(namespacedUuid(namespaceKey), propertyKey);
    }

    private static UUID namespacedUuid(String namespaceKey) {
        return UuidHelper.nameBasedUuid(namespace, namespaceKey);
    }
}
