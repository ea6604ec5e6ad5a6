/*
 * Reads each structure processor by id and JSON through the registry, then checks that its class
 * maps back to that id and that serializing it gives the same JSON, so processors given {} must
 * write no fields.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.core.Scavenge;

public class ProcessorTest
{
	@BeforeAll
	static void start() {
		new Scavenge();
	}
	
	@Test
	void processorsComeBack() {
		// Id and JSON alternate, hence the step of two.
		String[] processors = {"black_stone", "{}", "block_ignore", "{blocks:['minecraft:stone','minecraft:dirt']}", "block_mosiness", "{chance:0.25}", "gravity", "{heightMap:'OCEAN_FLOOR_WG',offset:-2}", "integrity", "{chance:0.75}", "jigsaw", "{}", "lava", "{}"};
		for(int i = 0;i<processors.length;i += 2) {
			Object processor = Host.read(OperationType.PROCESSOR, processors[i], processors[i + 1]);
			assertEquals(Host.id(processors[i]), Host.REGISTRY.getId(processor.getClass()));
			assertEquals(Host.parse(processors[i + 1]), Host.REGISTRY.serialize(processor), processors[i]);
		}
	}
}
