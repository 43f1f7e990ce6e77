/*
 * Stand-in for junit's ParameterSupplier (renamed in the SDK build): a junit supplier, so it works
 * with @ParametersSuppliedBy under the Theories runner.
 */
package unnamed;

import org.junit.experimental.theories.ParameterSignature;
import org.junit.experimental.theories.ParameterSupplier;
import org.junit.experimental.theories.PotentialAssignment;

import java.util.List;

public abstract class AssignmentSupplier extends ParameterSupplier {

    public abstract List<PotentialAssignment> getValues(TheoryParameter parameter) throws Throwable;

    @Override
    public List<PotentialAssignment> getValueSources(ParameterSignature signature) throws Throwable {
        return getValues(new TheoryParameter(signature));
    }
}
