package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public abstract class MessageExtensionsKt {
    public static final Object getExtensionOrNull(GeneratedMessageLite.ExtendableMessage _this, ExtensionEntry extension) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Returns null without calling k when n is false for the extension.
        if (_this.n(extension)) {
            return _this.k(extension);
        }
        return null;
    }
}
