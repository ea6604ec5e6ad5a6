package dorrorel.src.scavenge.api.misc.processors;

import dorrorel.src.scavenge.api.IScavengeBuilder;

/**
 * The builder base of the structure processors.
 */
public abstract class BaseProcessorBuilder<T> implements IScavengeBuilder<T>
{
	@Override
	public OperationType getType() {
		return OperationType.PROCESSOR;
	}
}
