// Stand-in for the Bukkit server API: the listeners of one event class, in priority order.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {

	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Plugin plugin;
		final EventPriority priority;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, EventPriority priority, Listener listener, Method method) {
			this.plugin = plugin;
			this.priority = priority;
			this.listener = listener;
			this.method = method;
		}
	}

	public void register(Plugin plugin, EventPriority priority, Listener listener, Method method) {
		handlers.add(new Handler(plugin, priority, listener, method));
		handlers.sort(Comparator.comparing(handler -> handler.priority));
	}

	public void unregister(Plugin plugin) {
		handlers.removeIf(handler -> handler.plugin == plugin);
	}

	/**
	 * runs every listener; one that throws is reported and the others still run
	 */
	public void call(Event event) {
		// Runs the handlers of a disabled plug-in too, unlike Bukkit, which skips each handler
		// whose plug-in is not enabled.
		for (Handler handler : new ArrayList<>(handlers)) {
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
