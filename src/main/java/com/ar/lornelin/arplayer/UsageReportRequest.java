/*
 * Event envelope whose payload is a UsageReport built from the same six arguments, passed through
 * in order.
 */
package com.ar.lornelin.arplayer;

class UsageReportRequest extends EventEnvelope<UsageReport> {

  UsageReportRequest(String identifier, String originRequestId, int duration, int trackerDetectionCount, int rotationCount, int translationCount) {
    super(new UsageReport(identifier, originRequestId, duration, trackerDetectionCount, rotationCount, translationCount));
  }
}
