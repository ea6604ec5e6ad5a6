// Stand-in for the host (Minecraft 1.21): a namespaced id "namespace:path".
package net.minecraft.resources;

public final class ResourceLocation
{
	private final String namespace;
	private final String path;
	
	private ResourceLocation(String namespace, String path) {
		if(!isValid(namespace, false) || !isValid(path, true)) throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}
	
	public static ResourceLocation fromNamespaceAndPath(String ns, String path) {
		return new ResourceLocation(ns, path);
	}
	
	public static ResourceLocation withDefaultNamespace(String path) {
		return new ResourceLocation("minecraft", path);
	}
	
	public static ResourceLocation parse(String location) {
		int split = location.indexOf(':');
		return split < 0 ? new ResourceLocation("minecraft", location) : new ResourceLocation(location.substring(0, split), location.substring(split + 1));
	}
	
	public static ResourceLocation tryParse(String location) {
		if(location == null) return null;
		try {
			return parse(location);
		}
		catch(IllegalArgumentException e) {
			return null;
		}
	}
	
	private static boolean isValid(String text, boolean path) {
		// Empty text fails here, and failures throw IllegalArgumentException; Minecraft throws
		// ResourceLocationException, allows an empty path and parses an empty namespace, as in
		// ":stone", as minecraft.
		if(text == null || text.isEmpty()) return false;
		for(int i = 0,m=text.length();i<m;i++) {
			char c = text.charAt(i);
			if(!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-' || (path && c == '/'))) return false;
		}
		return true;
	}
	
	public String getNamespace() {
		return namespace;
	}
	
	public String getPath() {
		return path;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
	}
	
	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}
	
	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
