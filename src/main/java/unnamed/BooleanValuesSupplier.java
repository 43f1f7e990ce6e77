/*
 * Supplies values for a JUnit theories parameter: every parameter gets the same two assignments,
 * true and then false, whatever its signature, each named by its text form.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import org.junit.experimental.theories.ParameterSignature;
import org.junit.experimental.theories.ParameterSupplier;
import org.junit.experimental.theories.PotentialAssignment;

/**
 * Supplies the two boolean values: true and false.
 */
public class BooleanValuesSupplier extends ParameterSupplier{
    @Override
    public List<PotentialAssignment> getValueSources(ParameterSignature signature) {
        return Arrays.asList(
                PotentialAssignment.forValue("true", Boolean.TRUE),
                PotentialAssignment.forValue("false", Boolean.FALSE));
    }
}
