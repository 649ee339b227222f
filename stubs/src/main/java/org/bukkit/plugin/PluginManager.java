// Bukkit API stand-in: finds the @EventHandler methods of listeners and calls them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<EventPriority, Map<Method, Listener>> handlers = new EnumMap<>(EventPriority.class);

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null) {
				// A second listener of one class replaces the first; Bukkit keeps both.
				handlers.computeIfAbsent(handler.priority(), priority -> new LinkedHashMap<>()).put(method, listener);
			}
		}
	}

	/** Calls every handler that takes this event, in priority order; a failing one is reported and passed. */
	public void callEvent(Event event) {
		for (Map<Method, Listener> level : handlers.values()) {
			for (Map.Entry<Method, Listener> handler : level.entrySet()) {
				Method method = handler.getKey();
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getValue(), event);
					} catch (ReflectiveOperationException e) {
						System.out.println("[console] Could not pass " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + e.getCause());
					}
				}
			}
		}
	}
}
