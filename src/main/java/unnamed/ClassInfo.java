/*
 * Holds an immutable description of a class: its name, primary key, property counts, a long key
 * and integer flags, with value equality over all six constructor arguments. bit0Set is derived
 * from flags in the constructor, so equals and hashCode can ignore it without disagreeing with
 * each other. toString renders the key through KeyFormat instead of printing the raw long.
 */
package unnamed;

public final class ClassInfo {
   public final String name;
   public final String primaryKey;
   public final long numProperties;
   public final long numComputedProperties;
   public final long key;
   public final int flags;
   public final boolean bit0Set;

   public ClassInfo(String name, String primaryKey, long numProperties, long numComputedProperties, long key, int flags) {
      this.name = name;
      this.primaryKey = primaryKey;
      this.numProperties = numProperties;
      this.numComputedProperties = numComputedProperties;
      this.key = key;
      this.flags = flags;
      // Tests only the lowest flag bit; for example flags 5 (binary 101) gives true and flags 4
      // (binary 100) gives false.
      this.bit0Set = (flags & 1) != 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ClassInfo)) {
         return false;
      } else {
         ClassInfo that = (ClassInfo)other;
         // Compares the fields in the same order hashCode folds them, stopping at the first
         // mismatch; the two strings are compared by content, so neither may be null.
         if (!this.name.equals(that.name)) {
            return false;
         } else if (!this.primaryKey.equals(that.primaryKey)) {
            return false;
         } else if (this.numProperties != that.numProperties) {
            return false;
         } else if (this.numComputedProperties != that.numComputedProperties) {
            return false;
         } else if (this.key != that.key) {
            return false;
         } else {
            return this.flags == that.flags;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Chains the fields through the Hashing helpers with factor 31, each step taking the
      // previous result as its seed, and adds the flags hash last; any field that equals compares
      // can change the result.
      int nameHash = Hashing.mixString(this.name.hashCode() * 31, 31, this.primaryKey);
      int propertiesHash = Hashing.mixLong(this.numProperties, nameHash, 31);
      int computedHash = Hashing.mixLong(this.numComputedProperties, propertiesHash, 31);
      int keyHash = Hashing.mixLong(this.key, computedHash, 31);
      return Integer.hashCode(this.flags) + keyHash;
   }

   @Override
   public final String toString() {
      String keyText = KeyFormat.format(this.key);
      StringBuilder builder = new StringBuilder();
      builder.append("ClassInfo(name=");
      builder.append(this.name);
      builder.append(", primaryKey=");
      builder.append(this.primaryKey);
      builder.append(", numProperties=");
      builder.append(this.numProperties);
      builder.append(", numComputedProperties=");
      builder.append(this.numComputedProperties);
      builder.append(", key=");
      builder.append(keyText);
      builder.append(", flags=");
      builder.append(this.flags);
      builder.append(")");
      return builder.toString();
   }
}
