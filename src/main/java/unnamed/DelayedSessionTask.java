/*
 * Runnable that, when run, wraps itself in a TaskHolder and hands the holder to the scheduler of
 * the owner's SessionService. startTime and timeout are only stored here; run does not read them.
 */
package unnamed;

public final class DelayedSessionTask
        implements Runnable {

    public final Dispatcher owner;
    public final long startTime;
    public final long timeout;

    public DelayedSessionTask(Dispatcher dispatcher, long start, long timeout) {
        super();
        this.owner = dispatcher;
        this.startTime = start;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        Dispatcher pcm = this.owner;
        Scheduler scheduler = ((SessionService) pcm.secondary).getScheduler();
        TaskHolder holder = new TaskHolder();
        holder.task = this;
        scheduler.schedule(holder);
    }
}
