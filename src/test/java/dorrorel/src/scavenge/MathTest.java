/*
 * Tests math operations and conditions read from JSON through Host.REGISTRY, with a Scavenge
 * constructed once before any test. Operations are checked by tracing inputs through a chain, and
 * conditions by listing values that must match and values that must fail.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.core.Scavenge;

public class MathTest
{
	@BeforeAll
	static void start() {
		new Scavenge();
	}
	
	@Test
	void operationChain() {
		JsonElement json = Host.parse("{operations:[{type:'scavenge:add',value:3},{type:'scavenge:array',operations:[{type:'scavenge:multiply',value:2.5},{type:'scavenge:divide',value:0.5}]},{type:'scavenge:mod',value:64},{type:'scavenge:left_shift',value:1},{type:'scavenge:clear_bit',value:4},{type:'scavenge:clamp',minValue:0,maxValue:100},{type:'scavenge:logger',text:'chain'}]}");
		IMathOperation read = Host.REGISTRY.deserialize(OperationType.MATH_OPERATION, Host.id("array"), json);
		// Three copies are checked: the parsed operation, one passed through Host.send, and one
		// re-read from its own serialized JSON; all must compute the same and serialize back to
		// the input.
		IMathOperation[] copies = {read, Host.send(OperationType.MATH_OPERATION, read), Host.REGISTRY.deserialize(OperationType.MATH_OPERATION, Host.id("array"), Host.REGISTRY.serialize(read))};
		for(IMathOperation operation : copies) {
			// 0 becomes 3, times 2.5 gives 7 (the expected value needs the half dropped), over 0.5
			// gives 14, mod 64 keeps 14, the shift gives 28, clearing the bit valued 4 gives 24
			// and the clamp keeps it.
			assertEquals(24, operation.modify(0));
			assertEquals(72, operation.modify(30));
			// 60 reaches 116 before the clamp, which cuts it to 100.
			assertEquals(100, operation.modify(60));
			assertEquals(json, Host.REGISTRY.serialize(operation));
		}
		assertEquals(20, Host.<IMathOperation>read(OperationType.MATH_OPERATION, "const", "{value:20}").modify(5));
	}
	
	@Test
	void conditionWithOperations() {
		// Operations run before the comparison: 5 doubles to 10 and 10 to 20, both inside the
		// range, while 4 and 11 become 8 and 22.
		check("{type:'scavenge:in_range',minValue:10,maxValue:20,operations:{type:'scavenge:multiply',value:2}}", "5 10", "4 11");
		check("{type:'scavenge:equals',value:9,operations:[{type:'scavenge:add',value:1},{type:'scavenge:mod',value:10}]}", "8 18", "9");
	}
	
	@Test
	void bounds() {
		check("{type:'scavenge:bigger',value:5}", "5 6", "4");
		check("{type:'scavenge:bigger',value:5,inclusive:false}", "6", "5");
		check("{type:'scavenge:smaller',value:5}", "4 5", "6");
		check("{type:'scavenge:smaller',value:5,inclusive:false}", "4", "5");
		check("{type:'scavenge:in_range',minValue:2,maxValue:5}", "2 5", "1 6");
		check("{type:'scavenge:in_range',minValue:2,maxValue:5,inclusive:false}", "3 4", "2 5");
		// Inclusive bounds count as outside, so 2 and 5 match.
		check("{type:'scavenge:outside_range',minValue:2,maxValue:5}", "2 5", "3 4");
		check("{type:'scavenge:outside_range',minValue:2,maxValue:5,inclusive:false}", "1 6", "2 5");
		check("{type:'scavenge:is_bit_set',value:6}", "6 7", "4");
		check("{type:'scavenge:is_bit_set',value:6,any:true}", "4 2", "1");
		// By default every bit of 6 must be clear, so 4 fails; with any set, one clear bit of 6 is
		// enough.
		check("{type:'scavenge:is_bit_not_set',value:6}", "1 9", "4");
		check("{type:'scavenge:is_bit_not_set',value:6,any:true}", "4 1", "6 7");
		check("{type:'scavenge:equals_not',value:5}", "4", "5");
	}
	
	static void check(String json, String matches, String fails) {
		IMathCondition condition = Host.math(json);
		for(String value : matches.split(" ")) {
			assertTrue(condition.matches(Long.parseLong(value)), json + " " + value);
		}
		for(String value : fails.split(" ")) {
			assertFalse(condition.matches(Long.parseLong(value)), json + " " + value);
		}
	}
}
