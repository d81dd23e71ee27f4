/*
 * Immutable pair of a KeyValue and a flag that can serve as a hash key: two keys match only when
 * both parts are equal.
 */
package unnamed;

public final class CacheKey {
    public final KeyValue key;
    public final boolean flag;

    public CacheKey(KeyValue key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CacheKey) && ((CacheKey) obj).key.equals(this.key) && ((CacheKey) obj).flag == this.flag;
    }

    @Override
    public final int hashCode() {
        // Mixes the key hash with the prime 1000003 before XOR-ing in the flag hash, so two keys
        // that differ only in the flag hash differently.
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.flag).hashCode();
    }
}
