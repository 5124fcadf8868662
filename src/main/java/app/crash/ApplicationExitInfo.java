/*
 * Immutable record of one application exit. It holds the process id and name, reason code,
 * importance, memory figures, timestamp, an optional trace file path and an optional list of
 * build-id mappings. equals, hashCode and toString each cover all nine fields. traceFile and
 * buildIdMappingForArch may be null, while processName is dereferenced directly and so is treated
 * as required.
 */
package app.crash;

import java.util.List;

public final class ApplicationExitInfo extends ExitInfoBase {
    public final List buildIdMappingForArch;
    public final int importance;
    public final String processName;
    public final int pid;
    public final long pss;
    public final int reasonCode;
    public final long rss;
    public final long timestamp;
    public final String traceFile;

    public ApplicationExitInfo(int pid, String processName, int reason, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reason;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExitInfoBase)) {
            return false;
        }
        ApplicationExitInfo info = (ApplicationExitInfo) o;
        // The primitive fields and processName are checked in one short-circuit test, so the first
        // mismatch returns false before the nullable fields are looked at.
        if (this.pid != info.pid || !this.processName.equals(info.processName) || this.reasonCode != info.reasonCode || this.importance != info.importance || this.pss != info.pss || this.rss != info.rss || this.timestamp != info.timestamp) {
            return false;
        }
        // Two nulls count as equal. Otherwise String.equals decides, and that is false against
        // null.
        String file = this.traceFile;
        if (file == null) {
            if (info.traceFile != null) {
                return false;
            }
        } else if (!file.equals(info.traceFile)) {
            return false;
        }
        List list = this.buildIdMappingForArch;
        if (list == null) {
            if (info.buildIdMappingForArch != null) {
                return false;
            }
        } else if (!list.equals(info.buildIdMappingForArch)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003 with
        // wrapping int arithmetic, so field order matters. Example: pid 1 gives 1 ^ 1000003 =
        // 1000002, and that is multiplied by 1000003 before processName is mixed in.
        int hash = (((((((this.pid ^ 1000003) * 1000003) ^ this.processName.hashCode()) * 1000003) ^ this.reasonCode) * 1000003) ^ this.importance) * 1000003;
        long pss = this.pss;
        long rss = this.rss;
        long timestamp = this.timestamp;
        int listHash = 0;
        // Each long is folded to an int by XORing its high and low 32 bits, and a null traceFile
        // contributes 0.
        int combined = (((((((hash ^ ((int) (pss ^ (pss >>> 32)))) * 1000003) ^ ((int) (rss ^ (rss >>> 32)))) * 1000003) ^ ((int) (timestamp ^ (timestamp >>> 32)))) * 1000003) ^ (this.traceFile == null ? 0 : this.traceFile.hashCode())) * 1000003;
        List list = this.buildIdMappingForArch;
        if (list != null) {
            listHash = list.hashCode();
        }
        // The list hash, 0 when the list is null, is XORed in last without a further multiply.
        return combined ^ listHash;
    }

    @Override
    public String toString() {
        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";
    }
}
