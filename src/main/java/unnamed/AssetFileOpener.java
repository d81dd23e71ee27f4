/*
 * Holds what is needed to read an asset-backed file and picks a byte array that depends on the
 * running Android API level. The constructor chooses sdkKey once. openAssetStream opens an asset
 * as a FileInputStream. dispatchResult hands a result code and payload, wrapped in a ResultTask,
 * to the supplied executor, so results are delivered on the executor rather than on the caller's
 * thread.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileOpener {
    
    public final byte[] sdkKey;
    public byte[] fallbackKey;
    public FileSegment[] segments;
    public boolean initialized = false;
    public final Executor executor;
    public final ResultCallback callbackHandler;
    public final String fileName;
    public final File file;

    public AssetFileOpener(AssetManager assetManager, Executor executor, ResultCallback callbackHandler, String fileName,
                           File file) {
        this.executor = executor;
        this.callbackHandler = callbackHandler;
        this.fileName = fileName;
        this.file = file;
        byte[] versionBytes = null;
        // API levels above 34 skip the switch, and levels below 26 reach its default, so in both
        // cases sdkKey stays null. For example, level 30 falls in the 28–30 group and gets api28.
        if (Build.VERSION.SDK_INT <= 34) {
            switch (Build.VERSION.SDK_INT) {
                case 31:
                case 32:
                case 33:
                case 34:
                    versionBytes = ProfileVersions.api31;
                    break;
                case 28:
                case 29:
                case 30:
                    versionBytes = ProfileVersions.api28;
                    break;
                case 27:
                    versionBytes = ProfileVersions.api27;
                    break;
                case 26:
                    versionBytes = ProfileVersions.api26;
                    break;
                default:
                    versionBytes = null;
                    break;
            }
        }
        this.sdkKey = versionBytes;
    }

    public final FileInputStream openAssetStream(AssetManager assetManager, String path) throws IOException {
        FileInputStream inputStream;
        try {
            AssetFileDescriptor descriptor = assetManager.openFd(path);
            inputStream = descriptor.createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null) {
                message.contains("compressed");
            }
            inputStream = null;
        }
        return inputStream;
    }

    public final void dispatchResult(int resultCode, Serializable serializable) {
        // The ResultTask receives this opener, the code and the payload, and runs on the executor
        // rather than on the calling thread.
        this.executor.execute(new ResultTask(this, resultCode,
                serializable));
    }
    
}
