/*
 * Single-method contract mapping a RequestData to an arbitrary result object.
 */
package unnamed;

public interface ValueTransformer {
   Object transform(RequestData data);
}
