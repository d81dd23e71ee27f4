/*
 * Implements AtomicUpdaterBase with plain assignments to a Node's next and thread fields, and with
 * compare-and-set on a State's task, value and node fields done while locking that State.
 */
package unnamed;

public final class UnsafeAtomicUpdater extends AtomicUpdaterBase {
    @Override // unnamed.AtomicUpdaterBase
    public final void putNext(Node node, Node node2) {
        node.next = node2;
    }

    @Override // unnamed.AtomicUpdaterBase
    public final void putThread(Node node, Thread thread) {
        node.thread = thread;
    }

    @Override // unnamed.AtomicUpdaterBase
    public final boolean compareAndSetTask(State mutexState, Task task, Task task2) {
        // The test and the write run inside the State's monitor, so they are atomic only against
        // other code that locks the same State. The match is by reference, not equals, and a false
        // result means nothing changed.
        synchronized (mutexState) {
            if (mutexState.task != task) {
                return false;
            }
            mutexState.task = task2;
            return true;
        }
    }

    @Override // unnamed.AtomicUpdaterBase
    public final boolean compareAndSetValue(State mutexState, Object obj, Object obj2) {
        synchronized (mutexState) {
            if (mutexState.value != obj) {
                return false;
            }
            mutexState.value = obj2;
            return true;
        }
    }

    @Override // unnamed.AtomicUpdaterBase
    public final boolean compareAndSetNode(State mutexState, Node node, Node node2) {
        synchronized (mutexState) {
            if (mutexState.node != node) {
                return false;
            }
            mutexState.node = node2;
            return true;
        }
    }
}
