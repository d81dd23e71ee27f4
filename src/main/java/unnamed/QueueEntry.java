/*
 * Entry whose compareTo ranks first by the pinned flag, then by whether extras exist and how many
 * entries they hold, then by the flagged flag, and last by priority.
 */
package unnamed;

import android.os.Bundle;

public final class QueueEntry implements Comparable<QueueEntry> {
    public final QueueItem item;

    public final Bundle extras;

    public final boolean pinned;

    public final boolean flagged;

    public final int priority;

    public QueueEntry(QueueItem item, Bundle extras, boolean pinned, boolean flagged, int priority) {
        this.item = item;
        this.extras = extras;
        this.pinned = pinned;
        this.flagged = flagged;
        this.priority = priority;
    }

    @Override
    public final int compareTo(QueueEntry other) {
        int i;
        // A pinned entry ranks above an unpinned one. The final -1 handles the reverse case, where
        // this entry is unpinned and the other is pinned.
        if (pinned && !other.pinned) {
            return 1;
        }
        if (pinned || !other.pinned) {
            if (extras != null && other.extras == null) {
                return 1;
            }
            if (extras == null && other.extras != null) {
                return -1;
            }
            // Only the sign of the size difference is returned. Both bundles are non-null here,
            // because the mixed null cases have already returned.
            if (extras != null && (i = extras.size() - other.extras.size()) != 0) {
                return i > 0 ? 1 : -1;
            }
            if (flagged && !other.flagged) {
                return 1;
            }
            if (flagged || !other.flagged) {
                // Example: priorities 7 and 3 give 4, so this entry ranks higher.
                return priority - other.priority;
            }
            return -1;
        }
        return -1;
    }
}
