// Stand-in for the Bukkit server API: the registered permissions and the way to the listeners of each event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public class PluginManager {

	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	public Set<Permission> getPermissions() {
		return new LinkedHashSet<>(permissions.values());
	}

	/**
	 * @return the registered permission, or null
	 */
	public Permission getPermission(String name) {
		return permissions.get(name.toLowerCase());
	}

	public void addPermission(Permission permission) {
		// A duplicate name overwrites here; Bukkit throws IllegalArgumentException when the
		// permission is already defined.
		permissions.put(permission.getName().toLowerCase(), permission);
	}

	/**
	 * adds each @EventHandler method to the HandlerList of the event class it takes
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation == null || method.getParameterCount() != 1) continue;
			try {
				HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
				handlers.register(plugin, annotation.priority(), listener, method);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(method + " takes no event with a static getHandlerList()", e);
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}
