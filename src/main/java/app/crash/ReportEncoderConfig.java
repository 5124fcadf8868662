/*
 * Fills an encoder registry with one shared encoder for each crash report type. configure casts
 * the EncoderConfig to EncoderRegistry. It then binds each encoder singleton to two classes, a
 * base or interface type and its value class, so a lookup by either class finds the same encoder.
 * The list holds 26 encoders in 52 registrations, with no class registered twice.
 */
package app.crash;

import encoder.EncoderConfig;
import registry.EncoderRegistry;

public final class ReportEncoderConfig {
    /**
     * Shared instance. configure only writes into the registry passed to it and keeps no state
     * here.
     */
    public static final ReportEncoderConfig INSTANCE = new ReportEncoderConfig();

    public void configure(EncoderConfig encoderConfig) {
        CrashReportEncoder crashReportEncoder = CrashReportEncoder.INSTANCE;
        // encoderConfig must be an EncoderRegistry, or the cast throws ClassCastException before
        // any encoder is registered.
        EncoderRegistry registry = (EncoderRegistry) encoderConfig;
        // CrashReport's own fields are typed Session, NdkPayload and ExitInfoBase, and each of
        // those classes is registered below.
        registry.registerEncoder(CrashReportBase.class, crashReportEncoder);
        registry.registerEncoder(CrashReport.class, crashReportEncoder);
        SessionEncoder sessionEncoder = SessionEncoder.INSTANCE;
        registry.registerEncoder(Session.class, sessionEncoder);
        registry.registerEncoder(SessionValue.class, sessionEncoder);
        IdentifierEncoder identifierEncoder = IdentifierEncoder.INSTANCE;
        registry.registerEncoder(Identifier.class, identifierEncoder);
        registry.registerEncoder(IdentifierValue.class, identifierEncoder);
        ApplicationEncoder applicationEncoder = ApplicationEncoder.INSTANCE;
        registry.registerEncoder(Application.class, applicationEncoder);
        registry.registerEncoder(ApplicationValue.class, applicationEncoder);
        OrganizationEncoder organizationEncoder = OrganizationEncoder.INSTANCE;
        registry.registerEncoder(Organization.class, organizationEncoder);
        registry.registerEncoder(OrganizationValue.class, organizationEncoder);
        DeviceEncoder deviceEncoder = DeviceEncoder.INSTANCE;
        registry.registerEncoder(Device.class, deviceEncoder);
        registry.registerEncoder(DeviceValue.class, deviceEncoder);
        LogEncoder logEncoder = LogEncoder.INSTANCE;
        registry.registerEncoder(Log.class, logEncoder);
        registry.registerEncoder(LogValue.class, logEncoder);
        CrashEventEncoder crashEventEncoder = CrashEventEncoder.INSTANCE;
        registry.registerEncoder(CrashEvent.class, crashEventEncoder);
        registry.registerEncoder(CrashEventValue.class, crashEventEncoder);
        MetadataEncoder metadataEncoder = MetadataEncoder.INSTANCE;
        registry.registerEncoder(Metadata.class, metadataEncoder);
        registry.registerEncoder(MetadataValue.class, metadataEncoder);
        FrameworkEncoder frameworkEncoder = FrameworkEncoder.INSTANCE;
        registry.registerEncoder(Framework.class, frameworkEncoder);
        registry.registerEncoder(FrameworkValue.class, frameworkEncoder);
        FrameEncoder frameEncoder = FrameEncoder.INSTANCE;
        registry.registerEncoder(Frame.class, frameEncoder);
        registry.registerEncoder(FrameValue.class, frameEncoder);
        SignalEncoder signalEncoder = SignalEncoder.INSTANCE;
        registry.registerEncoder(Signal.class, signalEncoder);
        registry.registerEncoder(SignalValue.class, signalEncoder);
        ExecutionEncoder executionEncoder = ExecutionEncoder.INSTANCE;
        registry.registerEncoder(Execution.class, executionEncoder);
        registry.registerEncoder(ExecutionValue.class, executionEncoder);
        ExitInfoEncoder exitInfoEncoder = ExitInfoEncoder.INSTANCE;
        // As with CrashReport, the exit info, build-id mapping and custom attribute pairs bind a
        // Base type together with the concrete class of this package, such as ApplicationExitInfo.
        registry.registerEncoder(ExitInfoBase.class, exitInfoEncoder);
        registry.registerEncoder(ApplicationExitInfo.class, exitInfoEncoder);
        BuildIdMappingEncoder buildIdMappingEncoder = BuildIdMappingEncoder.INSTANCE;
        registry.registerEncoder(BuildIdMappingBase.class, buildIdMappingEncoder);
        registry.registerEncoder(BuildIdMapping.class, buildIdMappingEncoder);
        ThreadEncoder threadEncoder = ThreadEncoder.INSTANCE;
        // Unqualified Thread resolves to a class of this package if it declares one, since that
        // shadows java.lang. Otherwise the key is java.lang.Thread.
        registry.registerEncoder(Thread.class, threadEncoder);
        registry.registerEncoder(ThreadValue.class, threadEncoder);
        ProcessEncoder processEncoder = ProcessEncoder.INSTANCE;
        // Process resolves in the same way: this package's class if one exists, otherwise
        // java.lang.Process.
        registry.registerEncoder(Process.class, processEncoder);
        registry.registerEncoder(ProcessValue.class, processEncoder);
        CustomAttributeEncoder customAttributeEncoder = CustomAttributeEncoder.INSTANCE;
        registry.registerEncoder(CustomAttributeBase.class, customAttributeEncoder);
        registry.registerEncoder(CustomAttribute.class, customAttributeEncoder);
        BinaryEncoder binaryEncoder = BinaryEncoder.INSTANCE;
        registry.registerEncoder(Binary.class, binaryEncoder);
        registry.registerEncoder(BinaryValue.class, binaryEncoder);
        SymbolEncoder symbolEncoder = SymbolEncoder.INSTANCE;
        registry.registerEncoder(Symbol.class, symbolEncoder);
        registry.registerEncoder(SymbolValue.class, symbolEncoder);
        AddressEncoder addressEncoder = AddressEncoder.INSTANCE;
        registry.registerEncoder(Address.class, addressEncoder);
        registry.registerEncoder(AddressValue.class, addressEncoder);
        StackEncoder stackEncoder = StackEncoder.INSTANCE;
        registry.registerEncoder(Stack.class, stackEncoder);
        registry.registerEncoder(StackValue.class, stackEncoder);
        CpuEncoder cpuEncoder = CpuEncoder.INSTANCE;
        registry.registerEncoder(Cpu.class, cpuEncoder);
        registry.registerEncoder(CpuValue.class, cpuEncoder);
        MemoryEncoder memoryEncoder = MemoryEncoder.INSTANCE;
        registry.registerEncoder(Memory.class, memoryEncoder);
        registry.registerEncoder(MemoryValue.class, memoryEncoder);
        NdkPayloadEncoder ndkPayloadEncoder = NdkPayloadEncoder.INSTANCE;
        registry.registerEncoder(NdkPayload.class, ndkPayloadEncoder);
        registry.registerEncoder(NdkPayloadValue.class, ndkPayloadEncoder);
        LibraryEncoder libraryEncoder = LibraryEncoder.INSTANCE;
        registry.registerEncoder(Library.class, libraryEncoder);
        registry.registerEncoder(LibraryValue.class, libraryEncoder);
    }
}
