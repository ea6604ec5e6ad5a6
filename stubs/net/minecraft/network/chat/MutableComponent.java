// Stand-in for the host (Minecraft 1.21): literal or translated chat text with appended siblings; translations come from the en_us.json files on the classpath.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class MutableComponent implements Component
{
	private static final Object2ObjectOpenHashMap<String, String> LANGUAGE = loadLanguage();
	private final String text;
	private final String key;
	private final Object[] args;
	private final ObjectArrayList<Component> siblings = new ObjectArrayList<>();
	
	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}
	
	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}
	
	@Override
	public String getString() {
		StringBuilder builder = new StringBuilder(text != null ? text : format(LANGUAGE.getOrDefault(key, key), args));
		for(int i = 0,m=siblings.size();i<m;i++)
			builder.append(siblings.get(i).getString());
		return builder.toString();
	}
	
	@Override
	public String toString() {
		return getString();
	}
	
	private static String format(String template, Object[] args) {
		StringBuilder builder = new StringBuilder();
		int next = 0;
		for(int i = 0,m=template.length();i<m;i++) {
			char c = template.charAt(i);
			if(c != '%' || i + 1 >= m) {
				builder.append(c);
				continue;
			}
			if(template.charAt(i + 1) == '%') {
				builder.append('%');
				i++;
				continue;
			}
			int index = -1;
			int end = i + 1;
			if(template.charAt(end) == 's') index = next++;
			else {
				while(end < m && Character.isDigit(template.charAt(end)))
					end++;
				if(end > i + 1 && end + 1 < m && template.charAt(end) == '$' && template.charAt(end + 1) == 's') {
					index = Integer.parseInt(template.substring(i + 1, end)) - 1;
					end++;
				}
			}
			// A placeholder with a bad index stays as text while the rest still formats, so "a %s
			// %3$s" with the two args x and y gives "a x %3$s"; Minecraft instead shows such a
			// template unformatted.
			if(index < 0 || index >= args.length) {
				builder.append(c);
				continue;
			}
			Object arg = args[index];
			builder.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
			i = end;
		}
		return builder.toString();
	}
	
	private static Object2ObjectOpenHashMap<String, String> loadLanguage() {
		Object2ObjectOpenHashMap<String, String> language = new Object2ObjectOpenHashMap<>();
		try {
			Enumeration<URL> roots = MutableComponent.class.getClassLoader().getResources("assets");
			while(roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if(!"file".equals(root.getProtocol())) continue;
				try(DirectoryStream<Path> namespaces = Files.newDirectoryStream(Paths.get(root.toURI()))) {
					for(Path namespace : namespaces) {
						Path file = namespace.resolve("lang").resolve("en_us.json");
						if(!Files.isRegularFile(file)) continue;
						try(Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
							for(Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
								language.put(entry.getKey(), entry.getValue().getAsString());
						}
					}
				}
			}
		}
		catch(IOException | URISyntaxException e) {
			throw new IllegalStateException("Could not load the translations", e);
		}
		return language;
	}
}
