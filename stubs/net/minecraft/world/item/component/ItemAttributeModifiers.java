// Stand-in for the host (Minecraft 1.21): only the number format used for attribute values.
package net.minecraft.world.item.component;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.Util;

public final class ItemAttributeModifiers
{
	public static final DecimalFormat ATTRIBUTE_MODIFIER_FORMAT = Util.make(new DecimalFormat("#.##"), format -> format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT)));
	
	private ItemAttributeModifiers() {
	}
}
