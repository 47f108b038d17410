/*
 * Marker interface with no members that bounds the payload type EventEnvelope can carry.
 */
package com.ar.lornelin.arplayer;

interface EventPayload {
}
