/*
 * Flow subclass that stores a two-argument function, given at construction, in block.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FunctionFlow extends kotlinx.coroutines.flow.a {
    public final Function2 block;

    public FunctionFlow(Function2 function2) {
        this.block = function2;
    }
}
