/*
 * Immutable crash report value. It holds SDK and app ids, a platform code, installation ids,
 * version strings, and an optional session, NDK payload and exit info. toBuilder copies every
 * field into a new CrashReportBuilder so an altered report can be built without touching this one.
 * equals and hashCode walk the same twelve fields in the same order. sdkVersion, gmpAppId,
 * installationUuid, buildVersion and displayVersion are dereferenced as required, and the other
 * six may be null.
 */
package app.crash;

import builder.CrashReportBuilder;

public final class CrashReport extends CrashReportBase {
    public final ExitInfoBase appExitInfo;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final String firebaseAuthenticationToken;
    public final String firebaseInstallationId;
    public final String gmpAppId;
    public final String installationUuid;
    public final NdkPayload ndkPayload;
    public final int platform;
    public final String sdkVersion;
    public final Session session;

    /**
     * Three parameters fill fields with other names: installationIdString goes to
     * installationUuid, firebaseAuthenticationId to firebaseAuthenticationToken, and appQualityId
     * to appQualitySessionId. Nothing is checked on the way in.
     */
    public CrashReport(String sdkVersion, String gmpAppId, int platform, String installationIdString, String firebaseInstallationId, String firebaseAuthenticationId, String appQualityId, String buildVersion, String displayVersion, Session session, NdkPayload ndkPayload, ExitInfoBase appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationIdString;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationId;
        this.appQualitySessionId = appQualityId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }

    @Override
    public CrashReportBuilder toBuilder() {
        // The builder receives the same object references, so session, ndkPayload and appExitInfo
        // are shared with this report.
        CrashReportBuilder builder = new CrashReportBuilder();
        builder.sdkVersion = this.sdkVersion;
        builder.gmpAppId = this.gmpAppId;
        builder.platform = this.platform;
        builder.installationUuid = this.installationUuid;
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.firebaseAuthenticationToken = this.firebaseAuthenticationToken;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.buildVersion = this.buildVersion;
        builder.displayVersion = this.displayVersion;
        builder.session = this.session;
        builder.ndkPayload = this.ndkPayload;
        builder.appExitInfo = this.appExitInfo;
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof CrashReportBase)) {
            return false;
        }
        CrashReport report = (CrashReport) o;
        // Required fields are compared first in one short-circuit test, and the first mismatch
        // returns false.
        if (!this.sdkVersion.equals(report.sdkVersion) || !this.gmpAppId.equals(report.gmpAppId) || this.platform != report.platform || !this.installationUuid.equals(report.installationUuid)) {
            return false;
        }
        // Each nullable field matches only when both sides are null or this side's equals accepts
        // the other.
        String installationId = this.firebaseInstallationId;
        if (installationId == null) {
            if (report.firebaseInstallationId != null) {
                return false;
            }
        } else if (!installationId.equals(report.firebaseInstallationId)) {
            return false;
        }
        String authToken = this.firebaseAuthenticationToken;
        if (authToken == null) {
            if (report.firebaseAuthenticationToken != null) {
                return false;
            }
        } else if (!authToken.equals(report.firebaseAuthenticationToken)) {
            return false;
        }
        String qualitySessionId = this.appQualitySessionId;
        if (qualitySessionId == null) {
            if (report.appQualitySessionId != null) {
                return false;
            }
        } else if (!qualitySessionId.equals(report.appQualitySessionId)) {
            return false;
        }
        if (!this.buildVersion.equals(report.buildVersion) || !this.displayVersion.equals(report.displayVersion)) {
            return false;
        }
        Session ownSession = this.session;
        if (ownSession == null) {
            if (report.session != null) {
                return false;
            }
        } else if (!ownSession.equals(report.session)) {
            return false;
        }
        NdkPayload ownNdkPayload = this.ndkPayload;
        if (ownNdkPayload == null) {
            if (report.ndkPayload != null) {
                return false;
            }
        } else if (!ownNdkPayload.equals(report.ndkPayload)) {
            return false;
        }
        // equal starts true and is cleared only when this exit info is null and the other report's
        // is not.
        ExitInfoBase ownExitInfo = this.appExitInfo;
        if (ownExitInfo == null) {
            if (report.appExitInfo != null) {
                equal = false;
            }
            return equal;
        } else if (!ownExitInfo.equals(report.appExitInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same field order as equals. Each value is XORed in and the total multiplied by 1000003,
        // and the nullable fields contribute 0 when null.
        int hash = (((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.gmpAppId.hashCode()) * 1000003) ^ this.platform) * 1000003) ^ this.installationUuid.hashCode()) * 1000003;
        String installationId = this.firebaseInstallationId;
        int exitInfoHash = 0;
        int withInstallationId = (hash ^ (installationId == null ? 0 : installationId.hashCode())) * 1000003;
        String authToken = this.firebaseAuthenticationToken;
        int withAuthToken = (withInstallationId ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        String qualitySessionId = this.appQualitySessionId;
        int withVersions = (((((withAuthToken ^ (qualitySessionId == null ? 0 : qualitySessionId.hashCode())) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ this.displayVersion.hashCode()) * 1000003;
        Session ownSession = this.session;
        int withSession = (withVersions ^ (ownSession == null ? 0 : ownSession.hashCode())) * 1000003;
        NdkPayload ownNdkPayload = this.ndkPayload;
        int withNdkPayload = (withSession ^ (ownNdkPayload == null ? 0 : ownNdkPayload.hashCode())) * 1000003;
        ExitInfoBase ownExitInfo = this.appExitInfo;
        if (ownExitInfo != null) {
            exitInfoHash = ownExitInfo.hashCode();
        }
        // appExitInfo is XORed last with no multiply. Example: with every other field fixed,
        // changing it from null to one whose hash is h changes the result by XOR with h.
        return withNdkPayload ^ exitInfoHash;
    }

    @Override
    public String toString() {
        // The label reads CrashlyticsReport, not the class name, and null fields print as null.
        return "CrashlyticsReport{sdkVersion=" + this.sdkVersion + ", gmpAppId=" + this.gmpAppId + ", platform=" + this.platform + ", installationUuid=" + this.installationUuid + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthenticationToken + ", appQualitySessionId=" + this.appQualitySessionId + ", buildVersion=" + this.buildVersion + ", displayVersion=" + this.displayVersion + ", session=" + this.session + ", ndkPayload=" + this.ndkPayload + ", appExitInfo=" + this.appExitInfo + "}";
    }
}
