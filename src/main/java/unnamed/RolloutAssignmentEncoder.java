/*
 * Singleton encoder that writes a rollout assignment's rolloutId and then its variantId, each
 * under its named descriptor, into the given encoder context.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements wl1 {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    public static final vk0 ROLLOUT_ID_DESCRIPTOR =
            vk0.a("rolloutId");

    public static final vk0 VARIANT_ID_DESCRIPTOR =
            vk0.a("variantId");

    @Override
    public final void a(Object rolloutAssignment, Object objectEncoderContext)
            throws IOException {
        // Both arguments must be of the cast types, or ClassCastException is thrown before
        // anything is written.
        AutoValue_RolloutsStateEncoder_RolloutAssignment autoValue_rolloutAssignment = (AutoValue_RolloutsStateEncoder_RolloutAssignment) rolloutAssignment;
        ((xl1) objectEncoderContext).a(ROLLOUT_ID_DESCRIPTOR, autoValue_rolloutAssignment.rolloutId);
        ((xl1) objectEncoderContext).a(VARIANT_ID_DESCRIPTOR, autoValue_rolloutAssignment.variantId);
    }
}
