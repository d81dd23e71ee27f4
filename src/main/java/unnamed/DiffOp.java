/*
 * Mutable record of one list update operation. op holds a kind code (toString labels 1 add, 2 rm,
 * 4 up, 8 mv), start and end hold two positions, and data holds an optional payload. equals and
 * hashCode let matching operations be compared, and toString prints a short debug form.
 */
package unnamed;

public final class DiffOp {
    public int op;
    public int start;
    public Object data;
    public int end;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiffOp)) {
            return false;
        }
        DiffOp diffOp = (DiffOp) obj;
        int i = this.op;
        if (i != diffOp.op) {
            return false;
        }
        // A move by one position equals the reverse move
        if (i == 8 && Math.abs(this.end - this.start) == 1 && this.end == diffOp.start && this.start == diffOp.end) {
            return true;
        }
        // For all other cases, the positions must match exactly and the payloads must be both null
        // or equal.
        if (this.end != diffOp.end || this.start != diffOp.start) {
            return false;
        }
        Object obj2 = this.data;
        if (obj2 != null) {
            if (!obj2.equals(diffOp.data)) {
                return false;
            }
        } else if (diffOp.data != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // data is left out of the hash. For example, op 1, start 2, end 3 gives (1*31+2)*31+3 =
        // 1026.
        return (((this.op * 31) + this.start) * 31) + this.end;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringBuilder.append("[");
        int i = this.op;
        if (i != 1) {
            // Unknown kind codes print as "??".
            str = i != 2 ? i != 4 ? i != 8 ? "??" : "mv" : "up" : "rm";
        } else {
            str = "add";
        }
        stringBuilder.append(str);
        stringBuilder.append(",s:");
        stringBuilder.append(this.start);
        stringBuilder.append("c:");
        stringBuilder.append(this.end);
        stringBuilder.append(",p:");
        stringBuilder.append(this.data);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
