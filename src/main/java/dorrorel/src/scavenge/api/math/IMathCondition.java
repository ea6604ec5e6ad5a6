/*
 * Tests a long value; the helper documents a math condition field whose type is one of the
 * registered math condition ids.
 */
package dorrorel.src.scavenge.api.math;

import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.value.IValue;

public interface IMathCondition
{
	boolean matches(long value);
	
	static IValue createExampleValue(String name) {
		return ScavengeRegistry.INSTANCE.createExampleValue(OperationType.MATH_CONDITION, name);
	}
}
