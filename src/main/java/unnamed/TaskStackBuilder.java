/*
 * Collects intents for a back stack and launches them together; addParentStack adds a component's
 * chain of parent activities from manifest metadata, and startActivities starts the list with the
 * first intent opening a fresh task. Iteration walks the live list.
 */
package unnamed;

import androidx.core.app.NavUtils;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable {
    public final Context context;
    public final ArrayList intents = new ArrayList();

    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    @Override
    public Iterator iterator() {
        return intents.iterator();
    }

    public void addParentStack(ComponentName componentName) {
        Context context = this.context;
        ArrayList arrayList = this.intents;
        int size = arrayList.size();
        try {
            Intent parentActivityIntent = NavUtils.getParentActivityIntent(context, componentName);
            while (parentActivityIntent != null) {
                // Each parent goes in at the size recorded before the loop, pushing later ones
                // back, so the farthest ancestor ends up first: with [A] and a chain C→B→R, the
                // result is [A, R, B], and C itself is not added.
                arrayList.add(size, parentActivityIntent);
                parentActivityIntent = NavUtils.getParentActivityIntent(context, parentActivityIntent.getComponent());
            }
            return;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // Parents found before the failing one stay in the list.
            throw new IllegalArgumentException(e);
        }
    }

    public void startActivities() {
        ArrayList arrayList = this.intents;
        if (arrayList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
        // new task | clear task | task on home
        intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
        context.startActivities(intentArr, null);
    }
}
