/*
 * Binder that lets in-process callers hand an intent-carrying request to a processing service. The
 * service behind the handler runs the intent on its executor, and the request object is notified
 * through a listener once the task finishes.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

public final class MessengerBinder extends Binder {
	public final MultiModeHandler service;

	public MessengerBinder(MultiModeHandler multiModeHandler) {
		this.service = multiModeHandler;
	}

	public final void handleIntent(FirebaseIntentService firebaseIntentService) {
		// Any caller whose UID differs from this process's UID is rejected before any work is
		// queued.
		if (Binder.getCallingUid() != android.os.Process.myUid()) {
			throw new SecurityException("Binding only allowed within app");
		}
		Log.isLoggable("FirebaseMessaging", 3);
		Intent intent = firebaseIntentService.intent;
		IntentProcessingService intentService = (IntentProcessingService) this.service.target;
		we2 taskCompletionSource = new we2();
		// The intent runs asynchronously on the service's executor; the completion source is given
		// to the runnable, which presumably completes it.
		intentService.executor.execute(new IntentTaskRunnable(intentService, intent, taskCompletionSource, 1));
		TaskExecutor executor = new TaskExecutor(1);
		// BranchSelectionListener for the request is passed with a new TaskExecutor(1) to the
		// completion source's task, so the caller hears about completion there and not on this
		// thread.
		taskCompletionSource.a.i(executor, new BranchSelectionListener(firebaseIntentService, 29));
	}
}
