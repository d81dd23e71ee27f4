/*
 * Value object that pairs a class's protobuf metadata with its name resolver, metadata version and
 * source element. Equality and hashing cover all four parts, and the public fields are final, so
 * the references are set once. Two instances built from equal parts compare equal and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;

public final class ClassData {
    public final ch1 nameResolver;
    public final ProtoBuf$Class classProto;
    public final bk metadataVersion;
    public final la2 sourceElement;

    /**
     * All four parts are checked by Intrinsics.checkNotNullParameter before assignment.
     */
    public ClassData(ch1 nameResolver, ProtoBuf$Class classProto, bk metadataVersion, la2 sourceElement) {
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(classProto, "classProto");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        Intrinsics.checkNotNullParameter(sourceElement, "sourceElement");
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.sourceElement = sourceElement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassData)) {
            return false;
        }
        ClassData other = (ClassData) obj;
        // Compares the parts in declaration order with Intrinsics.areEqual and returns false at
        // the first mismatch.
        if (!Intrinsics.areEqual(this.nameResolver, other.nameResolver) || !Intrinsics.areEqual(this.classProto, other.classProto) || !Intrinsics.areEqual(this.metadataVersion, other.metadataVersion) || !Intrinsics.areEqual(this.sourceElement, other.sourceElement)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes with multiplier 31 in field order; for part hashes 1, 2, 3 and 4
        // it gives ((1*31+2)*31+3)*31+4 = 31810. It uses the same parts as equals, so equal
        // objects hash alike.
        return this.sourceElement.hashCode() + ((this.metadataVersion.hashCode() + ((this.classProto.hashCode() + (this.nameResolver.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists all four parts by name, using each part's own toString.
        return "ClassData(nameResolver=" + this.nameResolver + ", classProto=" + this.classProto + ", metadataVersion=" + this.metadataVersion + ", sourceElement=" + this.sourceElement + ")";
    }
}
