/*
 * Single-method factory that makes a Processor from a ProcessorSpec.
 */
package unnamed;

public abstract interface ProcessorFactory {
    public abstract Processor create(ProcessorSpec flowable);
}
