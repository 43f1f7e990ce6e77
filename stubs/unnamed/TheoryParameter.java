/*
 * Stand-in for junit's ParameterSignature (renamed in the SDK build): the theory parameter a
 * supplier is asked for, wrapping junit's own.
 */
package unnamed;

import org.junit.experimental.theories.ParameterSignature;

public class TheoryParameter {
    public final ParameterSignature signature;

    public TheoryParameter(ParameterSignature signature) {
        this.signature = signature;
    }
}
