/*
 * Sends one transport event. dispatch turns the event's payload into bytes with the transformer,
 * stamps the record with event and uptime clock readings, the topic name and optional context
 * data, and hands it, with the caller's callback, to the scheduler's executor as a task. All
 * collaborators are fixed at construction; only the transformer is checked for null, at dispatch
 * time before any work.
 */
package unnamed;

import java.util.HashMap;

public final class TransactionDispatcher implements Sender {
    public final EventQuery connection;
    public final PayloadEncoding encoder;
    public final TransportLogger config;
    public final String topic;
    public final PayloadTransformer transformer;

    public TransactionDispatcher(EventQuery transport, String intent, PayloadEncoding encoding, PayloadTransformer parser, TransportLogger dispatcher) {
        this.connection = transport;
        this.topic = intent;
        this.encoder = encoding;
        this.transformer = parser;
        this.config = dispatcher;
    }

    @Override // unnamed.Sender
    public final void dispatch(TransportEvent show, ScheduleCallback extras) {
        EventQuery connection = this.connection;
        String topic = this.topic;
        PayloadTransformer transformer = this.transformer;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        PayloadEncoding encoder = this.encoder;
        TransportLogger config = this.config;
        // The task gets the connection re-derived with this event's priority, not the stored one.
        EventQuery context = connection.withPriority(show.priority);
        EventBuilder builder = new EventBuilder();
        builder.metadata = new HashMap<>();
        builder.eventMillis = config.eventClock.getTime();
        builder.uptimeMillis = config.uptimeClock.getTime();
        builder.transportName = topic;
        // The transformer's result must be a byte array, or the cast throws ClassCastException.
        builder.encodedPayload = new EncodedPayload(encoder, (byte[]) transformer.apply(show.payload));
        builder.code = null;
        EventContext eventContext = show.context;
        // Context data is copied only when the event carries a context.
        if (eventContext != null) {
            builder.contextData = eventContext.data;
        }
        EventRecord record = builder.build();
        EventScheduler scheduler = (EventScheduler) config.scheduler;
        scheduler.getClass();
        ScheduleTask task = new ScheduleTask(scheduler, context, extras, record, 0);
        scheduler.executor.execute(task);
    }
}
