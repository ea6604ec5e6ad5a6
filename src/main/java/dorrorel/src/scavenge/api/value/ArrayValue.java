/*
 * Documents a list-typed value: serialize writes the base fields with type array and no default or
 * choices, then a children array holding each child's own serialized object in the order added.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

/**
 * A list whose entries are described by its children.
 */
public class ArrayValue extends BaseValue
{
	/**
	 * Both add methods return this so declarations can be chained.
	 */
	List<IValue> children = new ObjectArrayList<>();
	
	public ArrayValue(String name) {
		super(name, "array", null, null);
	}
	
	public ArrayValue addChild(IValue child) {
		children.add(child);
		return this;
	}
	
	public ArrayValue addChildren(IValue... children) {
		for(IValue child : children) {
			addChild(child);
		}
		return this;
	}
	
	@Override
	public JsonObject serialize() {
		JsonObject obj = super.serialize();
		JsonArray array = new JsonArray();
		for(int i = 0,m=children.size();i<m;i++) {
			array.add(children.get(i).serialize());
		}
		obj.add("children", array);
		return obj;
	}
}
