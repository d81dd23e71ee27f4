/*
 * Holds the parts that an event scheduler works with: a background executor, a time source, a
 * transport configuration, an event guard and a schema handler. All of them are fixed at
 * construction. The shared logger takes its name from the TransportLogger class.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskExecutorFactory implements EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportLogger.class.getName());
    public final Executor executor;

    public final TimeSource clock;

    public final TransportConfig config;

    public final EventGuard guard;
    public final SchemaHandler schemaVersion;

    public TaskExecutorFactory(
            Executor background,
            TimeSource clock,
            TransportConfig config,
            EventGuard guard,
            SchemaHandler schemaVersion) {
        this.executor = background;
        this.clock = clock;
        this.config = config;
        this.guard = guard;
        this.schemaVersion = schemaVersion;
    }
}
