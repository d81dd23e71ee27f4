/*
 * Declares a single method that supplies a byte array, defined by implementers.
 */
package unnamed;

public abstract interface ByteProvider {
   byte[] getBytes();
}
