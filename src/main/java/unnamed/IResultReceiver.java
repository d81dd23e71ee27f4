package unnamed;

import android.os.IInterface;

/**
 * Binder interface of a result receiver.
 */
public interface IResultReceiver extends IInterface {
    /**
     * Built when the interface loads, with each '$' turned into '.' to give the dotted descriptor
     * token.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
