/*
 * Wraps one Task2 and completes it with a result or an exception; the second constructor registers
 * a callback chain on the adapter's task, run through the xe2.a executor.
 */
package unnamed;

public final class TaskCompletionSource {
    public final Task2 task = new Task2();

    public TaskCompletionSource() {}

    public TaskCompletionSource(CallbackAdapter adapter) {
        ApiCallback callback = new ApiCallback(this, 12);
        Task2 sourceTask = (Task2) adapter.c;
        ApiCallback callback1 = new ApiCallback(callback, 5);
        sourceTask.b(xe2.a, callback1);
    }

    public final void setResult(Object result) {
        task.n(result);
    }

    public final boolean trySetException(Exception exception) {
        Task2 task2 = task;
        ty2.q(exception, "Exception must not be null");
        synchronized (task2.a) {
            // The check and the store happen under task2.a, so at most one completion succeeds and
            // later calls return false; the g call on task2.b happens after the lock is released.
            if (task2.c) {
                return false;
            }
            task2.c = true;
            task2.f = exception;
        }
        task2.b.g(task2);
        return true;
    }

    public final void trySetResult(Object result) {
        task.p(result);
    }
}
