/*
 * Singleton encoder that writes an AutoValue_Pmessage_PrequestEvent's prequest value under the
 * "prequest" descriptor through the given encoder context.
 */
package unnamed;

import java.io.IOException;

public final class PrequestEncoder implements wl1 {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();

    public static final vk0 PREQUEST_DESCRIPTOR = vk0.a("prequest");

    @Override
    public final void a(Object prequestEvent, Object objectEncoderContext)
            throws IOException {
        ((xl1) objectEncoderContext).a(
                PREQUEST_DESCRIPTOR, ((AutoValue_Pmessage_PrequestEvent) prequestEvent).prequest);
    }
}
