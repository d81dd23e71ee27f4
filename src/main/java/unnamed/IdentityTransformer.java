package unnamed;

/**
 * Converter that hands values through unchanged in both directions.
 */
public abstract class IdentityTransformer extends ValueConverter {

    /**
     * Both directions return their argument itself, so any value, null included, round-trips
     * unchanged.
     */
    @Override
    public final Object toRealmValue(Object value) {
        return value;
    }

    @Override
    public final Object fromRealmValue(Object realmValue) {
        return realmValue;
    }
}
