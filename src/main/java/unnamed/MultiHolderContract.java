/*
 * Declares callbacks for collecting enum values, elements and class-literal results, applying
 * pending work, and getting subclass readers.
 */
package unnamed;

public interface MultiHolderContract {

    void addEnumValue(ResolvedName enumId, NameToken name);

    void addElement(Object element);

    void applyPending();

    void addResult(ClassLiteralInfo result);

    AnnotationValueReader getSubclass(ResolvedName schemaId);

}
