// Holds the library arms of ActionBlock (unnamed/ActionBlock.java) that the app does not reach, moved here
// verbatim: the cases of invoke for kinds 8 and 9, Realm's set value check that rejects nested collections.
// They need Realm's obfuscated value class nv1, which no served jar holds. The app reaches kinds 0 and 3 to
// 7 and the default branch (kind 10); kinds 8 and 9 now fall to the default branch.
// Never compiled: the build skips *.library.* files.

package unnamed;

import kotlin.jvm.internal.Intrinsics;

// The class header as it stood:
public final class ActionBlock implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 8:
                Intrinsics.checkNotNullParameter((nv1) obj, "realmValue");
                // Kinds 8 and 9 always throw, so nested collections are rejected for set values.
                throw new IllegalArgumentException("Sets cannot contain other collections ");
            case 9:
                Intrinsics.checkNotNullParameter((nv1) obj, "realmValue");
                throw new IllegalArgumentException("Sets cannot contain other collections ");

        }
    }
}
