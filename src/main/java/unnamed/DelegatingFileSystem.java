/*
 * Adapts a LocalFileSystem to the BaseFileSystem contract, forwarding each operation to the
 * delegate. Listing returns the delegate's children as a new sorted list. Reading metadata
 * rebuilds the record when it carries a symlink target. Opening a sink first creates every missing
 * ancestor directory, outermost first. Checked exceptions raised while opening a sink are rethrown
 * unwrapped through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingFileSystem extends BaseFileSystem {
    
    public final LocalFileSystem delegate;

    public DelegatingFileSystem(LocalFileSystem fileSystem) {
        super();
        Intrinsics.checkNotNullParameter(fileSystem, "delegate");
        this.delegate = fileSystem;
    }

    @Override
    public final void delete(FsPath path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.delegate.deletePath(path);
    }

    @Override
    public final List list(FsPath dir) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        // The delegate's children are copied into a fresh list and sorted by FsPath's natural
        // ordering. A list with zero or one entry is returned without sorting.
        Iterable children = this.delegate.listDir(dir);
        ArrayList arrayList = new ArrayList();
        Iterator it = children.iterator();
        while (it.hasNext()) {
            FsPath child = (FsPath) it.next();
            Intrinsics.checkNotNullParameter(child, "path");
            arrayList.add(child);
        }
        if (arrayList.size() > 1) {
            Collections.sort(arrayList);
        }
        return arrayList;
    }

    @Override
    public final FileMetadata metadataOrNull(FsPath path) {
        FileMetadata result;
        Intrinsics.checkNotNullParameter(path, "path");
        FileMetadata metadata = this.delegate.readMetadata(path);
        if (metadata == null) {
            return null;
        }
        // Without a symlink target, the delegate's record is returned as it is. Otherwise a new
        // FileMetadata is built from the same fields, the same extras map and the target.
        FsPath symlinkTarget = (FsPath) metadata.symlinkTarget;
        if (symlinkTarget == null) {
            result = metadata;
        } else {
            Map extras = (Map) metadata.extras;
            Intrinsics.checkNotNullParameter(extras, "extras");
            result = new FileMetadata(metadata.isRegularFile, metadata.isDirectory, symlinkTarget, (Long) metadata.size, (Long) metadata.createdAtMillis, (Long) metadata.lastModifiedAtMillis, (Long) metadata.lastAccessedAtMillis, extras);
        }
        return result;
    }

    @Override
    public final ReadHandle openReadOnly(FsPath path) {
        return this.delegate.openHandle(path);
    }

    @Override
    public final ByteSink sink(FsPath path) {
        try {
            FsPath parent = path.parent();
            if (parent != null) {
                // create the missing parent directories, outermost first
                DequeList missing = new DequeList();
                FsPath current = parent;
                // Walks up from the parent until it reaches an existing ancestor or the root.
                // Because addFirst puts each ancestor in front, the outermost comes first: for
                // a/b/c/f where only a exists, missing holds a/b and then a/b/c.
                while (current != null && !exists(current)) {
                    missing.addFirst(current);
                    current = current.parent();
                }
                Iterator it = missing.iterator();
                while (it.hasNext()) {
                    FsPath dir = (FsPath) it.next();
                    Intrinsics.checkNotNullParameter(dir, "dir");
                    LocalFileSystem fileSystem = this.delegate;
                    fileSystem.getClass();
                    // A false result from mkdir is treated as an error only if the path is still
                    // not a directory afterwards. A directory that already exists at that point
                    // therefore passes.
                    if (!dir.toFile().mkdir()) {
                        FileMetadata metadata = fileSystem.readMetadata(dir);
                        if (metadata == null || !metadata.isDirectory) {
                            throw new IOException("failed to create directory: " + dir);
                        }
                    }
                }
            }
            return this.delegate.openSink(path);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked IOException, leaves this method as its original
            // type, even though sink declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ByteSource source(FsPath file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return this.delegate.openSource(file);
    }

    public final void atomicMove(FsPath source, FsPath target) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(target, "target");
        this.delegate.move(source, target);
    }

    @Override
    public final String toString() {
        return Reflection.a.b(DelegatingFileSystem.class).d() + "(" + this.delegate + ")";
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
