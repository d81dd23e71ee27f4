/*
 * Abstract subclass of TaskBase that adds no fields or behavior of its own.
 */
package unnamed;

public abstract class BaseSdkTask extends TaskBase {}
