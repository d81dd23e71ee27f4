/*
 * Keeps a static pending list guarded by a shared static lock, and flushPending inspects that list
 * while holding the lock. flushPending returns normally only when the list is empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public abstract class ListenerRegistry {

    public static final RegistryLock lock = new RegistryLock();

    /**
     * Raw list. flushPending reads it only while holding lock and never removes entries.
     */
    public static final ArrayList pending = new ArrayList();

    public static void flushPending() {
        synchronized (lock) {
            Iterator it = pending.iterator();
            // any queued entry fails: null throws NullPointerException, anything else ClassCastException
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
