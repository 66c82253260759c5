/*
 * Runs runnables once or repeatedly on one shared Timer thread and remembers each wrapped task by
 * its runnable so it can be cancelled later. Every method synchronizes on the class, so none of
 * them touch the task map concurrently.
 */
package com.fenvatec.ksbao.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/**
 * Schedules runnables on a shared timer and keeps their tasks so they can be cancelled.
 */
public final class TimerTaskManager {
  private static final Timer TIMER = new Timer();
  private static final Map TASKS = new HashMap();

  public static synchronized void cancelAll() {
    for (Iterator it = TASKS.keySet().iterator(); it.hasNext();) {
      Object key = it.next();
      ((TimerTaskWrapper) TASKS.get(key)).cancel();
      TIMER.purge();
    }
    TASKS.clear();
  }

  public static synchronized void cancel(Runnable runnable) {
    if (TASKS.containsKey(runnable)) {
      ((TimerTaskWrapper) TASKS.remove(runnable)).cancel();
      TIMER.purge();
    }
  }

  public static synchronized void schedulePeriodic(Runnable runnable, long period) {
    TimerTaskWrapper task = new TimerTaskWrapper(runnable);
    // Keyed by the runnable, so scheduling the same one again replaces the stored task.
    TASKS.put(runnable, task);
    TIMER.schedule(task, period, period);
  }

  public static synchronized void scheduleOnce(Runnable runnable, long delay) {
    TimerTaskWrapper task = new TimerTaskWrapper(runnable);
    TASKS.put(runnable, task);
    TIMER.schedule(task, delay);
  }
}
