/*
 * Interface extending SurfaceBase that declares no members of its own.
 */
package unnamed;

public interface OptionalSurface extends SurfaceBase {
}
