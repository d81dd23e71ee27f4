/*
 * Adds nothing to AbstractComponent and only gives subclasses a shared type.
 */
package unnamed;

public abstract class ExtensionBase extends AbstractComponent {}
