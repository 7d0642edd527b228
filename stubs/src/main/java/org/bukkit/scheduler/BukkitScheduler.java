// Stand-in for the Bukkit server API: tasks that run on the server's main thread at ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private int lastId;
	private long currentTick;

	private static class Task {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		/**
		 * ticks between two runs, or -1 for a task that runs once
		 */
		final long period;
		long nextRun;

		Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	/**
	 * runs the task once, on the next tick
	 */
	public void runTask(Plugin plugin, Runnable task) {
		// Bukkit returns a BukkitTask here; this stub returns nothing, so the task has no id to
		// cancel it by.
		schedule(plugin, task, 1, -1);
	}

	/**
	 * runs the task after the delay, then every period, until it is cancelled
	 * @return the task id
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.id == taskId);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	/**
	 * one tick: runs the tasks that are due, in the order they were scheduled; a task scheduled
	 * now runs on a later tick
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextRun > currentTick || !tasks.contains(task)) continue;
			if (task.period < 0) {
				tasks.remove(task);
			} else {
				task.nextRun = currentTick + task.period;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				System.err.println("Task " + task.id + " threw:");
				e.printStackTrace();
			}
		}
	}
}
