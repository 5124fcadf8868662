/*
 * Declares one shared transport created with "CLIENT_TELEMETRY" and an array whose only element is
 * that instance.
 */
package telemetry.config;

import transport.TelemetryTransport;

public abstract class TelemetryConstants {
  public static final TelemetryTransport clientTelemetry =
      new TelemetryTransport("CLIENT_TELEMETRY");

  public static final TelemetryTransport[] allTypes = new TelemetryTransport[] {
    clientTelemetry
  };
}
