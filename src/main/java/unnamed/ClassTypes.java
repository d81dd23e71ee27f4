package unnamed;

public abstract class ClassTypes {
    /**
     * Shared name constant for java.lang.Class, created once at class load.
     */
    public static final so0 javaClassName = new so0("java.lang.Class");
}
