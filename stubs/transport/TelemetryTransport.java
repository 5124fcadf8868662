package transport;

/** Stand-in for a Google Play services client feature (a named telemetry transport). */
public class TelemetryTransport {

    public final String name;

    public TelemetryTransport(String name) {
        this.name = name;
    }
}
