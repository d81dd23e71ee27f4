/*
 * Provides file metadata and moves on top of java.nio.file. metadata reads basic attributes
 * without following links, so a symbolic link reports itself plus its target path. It turns
 * missing or unreadable paths into null and reports zero timestamps as absent. move does an atomic
 * replace and maps NIO errors to FileNotFoundException or IOException. Both methods rethrow any
 * checked exception unchanged through sneakyThrow without declaring it.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import kotlin.jvm.internal.Intrinsics;

public final class NioFileSystem extends BaseFileSystem {
    /**
     * Epoch zero is treated as an unknown time, so a FileTime of 0 ms yields null and 1500 ms
     * yields 1500.
     */
    public static Long toNullableMillis(FileTime fileTime) {
        long millis = fileTime.toMillis();
        if (millis == 0) {
            return null;
        }
        return millis;
    }

    @Override
    public final FileMetadata metadata(FsPath path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            Path nioPath = path.toNioPath();
            BasicFileAttributes attributes;
            try {
                // NOFOLLOW_LINKS reads the link's own attributes, not those of its target.
                attributes = Files.readAttributes(nioPath, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            } catch (FileSystemException e) {
                // Missing or inaccessible paths have no metadata.
                return null;
            }
            // The target is read only for links. An IOException from readSymbolicLink leaves
            // through sneakyThrow instead of producing null.
            Path linkTarget = attributes.isSymbolicLink() ? Files.readSymbolicLink(nioPath) : null;
            boolean isRegularFile = attributes.isRegularFile();
            boolean isDirectory = attributes.isDirectory();
            FsPath symlinkTarget = linkTarget != null ? PathFactory.create(linkTarget.toString()) : null;
            Long size = attributes.size();
            FileTime creationTime = attributes.creationTime();
            // Each timestamp goes through toNullableMillis, so a zero value is returned as null.
            Long createdAtMillis = creationTime != null ? toNullableMillis(creationTime) : null;
            FileTime lastModifiedTime = attributes.lastModifiedTime();
            Long lastModifiedAtMillis = lastModifiedTime != null ? toNullableMillis(lastModifiedTime) : null;
            FileTime lastAccessTime = attributes.lastAccessTime();
            Long lastAccessedAtMillis = lastAccessTime != null ? toNullableMillis(lastAccessTime) : null;
            return new FileMetadata(isRegularFile, isDirectory, symlinkTarget, size, createdAtMillis, lastModifiedAtMillis, lastAccessedAtMillis);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void move(FsPath source, FsPath target) {
        try {
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(target, "target");
            try {
                // REPLACE_EXISTING with ATOMIC_MOVE overwrites an existing target in one step. A
                // missing source becomes FileNotFoundException, and an unsupported copy option
                // becomes an IOException.
                Files.move(source.toNioPath(), target.toNioPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (NoSuchFileException e) {
                throw new FileNotFoundException(e.getMessage());
            } catch (UnsupportedOperationException e) {
                throw new IOException("atomic move not supported");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        return "NioSystemFileSystem";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
