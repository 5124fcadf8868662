/*
 * Immutable key and value string pair. equals compares both strings, hashCode folds key then
 * value, and toString prints CustomAttribute{key=..., value=...}. Both fields are dereferenced in
 * equals and hashCode, so neither may be null.
 */
package app.crash;

import app.util.SqlUtils;

public final class CustomAttribute extends CustomAttributeBase {
    public final String key;
    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CustomAttributeBase)) {
            return false;
        }
        CustomAttribute attr = (CustomAttribute) o;
        return this.key.equals(attr.key) && this.value.equals(attr.value);
    }

    @Override
    public int hashCode() {
        // Example: with key hash k and value hash v, the result is ((k ^ 1000003) * 1000003) ^ v
        // in wrapping int arithmetic.
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CustomAttribute{key=");
        sb.append(this.key);
        sb.append(", value=");
        return SqlUtils.appendSuffix(sb, this.value, "}");
    }
}
