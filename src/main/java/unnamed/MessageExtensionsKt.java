/*
 * Adds a Kotlin-style extension function for protobuf-lite extendable messages that reads an
 * extension's value or null; the "<this>" name in the null check marks _this as the receiver of
 * the Kotlin call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public abstract class MessageExtensionsKt {
    public static final Object getExtensionOrNull(GeneratedMessageLite.ExtendableMessage _this, GeneratedMessageLite.GeneratedExtension extension) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Returns null without calling getExtension when hasExtension is false for the extension.
        if (_this.hasExtension(extension)) {
            return _this.getExtension(extension);
        }
        return null;
    }
}
