package app.crash;

/** Stand-in for the crash-report SDK's value base class of the same name. */
public abstract class BuildIdMappingBase {
}
