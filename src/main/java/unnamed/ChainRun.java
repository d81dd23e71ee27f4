/*
 * Hands the given widget unchanged to the superclass constructor and adds no behavior.
 */
package unnamed;

public final class ChainRun extends androidx.constraintlayout.solver.widgets.analyzer.b {

    public ChainRun(androidx.constraintlayout.solver.widgets.analyzer.f widget) {
        super(widget);
    }

}
