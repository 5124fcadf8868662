/*
 * Immutable value tying an architecture and library name to a build id. equals and hashCode use
 * all three strings and dereference each directly, so none may be null.
 */
package app.crash;

import app.util.SqlUtils;

public final class BuildIdMapping extends BuildIdMappingBase {
    public final String arch;
    public final String buildId;
    public final String libraryName;

    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BuildIdMappingBase)) {
            return false;
        }
        BuildIdMapping mapping = (BuildIdMapping) o;
        return this.arch.equals(mapping.arch) && this.libraryName.equals(mapping.libraryName) && this.buildId.equals(mapping.buildId);
    }

    @Override
    public int hashCode() {
        // Folds arch, libraryName and buildId in that order, XORing each in and multiplying by
        // 1000003 between them.
        return ((((this.arch.hashCode() ^ 1000003) * 1000003) ^ this.libraryName.hashCode()) * 1000003) ^ this.buildId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is BuildIdMappingForArch, not the class name.
        sb.append("BuildIdMappingForArch{arch=");
        sb.append(this.arch);
        sb.append(", libraryName=");
        sb.append(this.libraryName);
        sb.append(", buildId=");
        // appendSuffix receives buildId and the closing brace, and its String result is the
        // finished text.
        return SqlUtils.appendSuffix(sb, this.buildId, "}");
    }
}
