/*
 * Holds one static method that always returns a buffer size of 512.
 */
package unnamed;

public abstract class BufferSizes {
   public static int getBufferSize() {
      return 512;
   }
}
