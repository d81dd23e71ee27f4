/*
 * Writes a log event into an object-encoder context as six named fields, in the fixed order
 * timestamp, type, app, device, log and rollouts. Each value is read from the event as
 * LogEventData.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    public static final FieldDescriptor timestampKey = FieldDescriptor.of("timestamp");

    public static final FieldDescriptor typeKey = FieldDescriptor.of("type");

    public static final FieldDescriptor appKey = FieldDescriptor.of("app");

    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");

    public static final FieldDescriptor logKey = FieldDescriptor.of("log");

    public static final FieldDescriptor rolloutsKey = FieldDescriptor.of("rollouts");

    @Override
    public void encode(Object obj, Object ctx0) throws IOException {
        // The cast to LogEvent and each cast to LogEventData throw ClassCastException if the
        // object is of another type.
        LogEvent input = (LogEvent) obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) ctx0;
        {
            long timestamp = ((LogEventData) input).timestamp;
            ctx.add(timestampKey, timestamp);
        }

        {
            String type = ((LogEventData) input).type;
            ctx.add(typeKey, type);
        }

        {
            // The app, device, log and rollouts values are passed as they are, leaving it to the
            // context how each nested object is encoded.
            ctx.add(appKey, ((LogEventData) input).app);
        }

        {
            ctx.add(deviceKey, ((LogEventData) input).device);
        }

        {
            ctx.add(logKey, ((LogEventData) input).log);
        }

        {
            ctx.add(rolloutsKey, ((LogEventData) input).rollouts);
        }
    }
}
