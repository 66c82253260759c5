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
      Object obj = it.next();
      ((TimerTaskWrapper) TASKS.get(obj)).cancel();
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

  public static synchronized void schedulePeriodic(Runnable r, long l) {
    TimerTaskWrapper ttw = new TimerTaskWrapper(r);
    TASKS.put(r, ttw);
    TIMER.schedule(ttw, l, l);
  }

  public static synchronized void scheduleOnce(Runnable r, long l) {
    TimerTaskWrapper ttw = new TimerTaskWrapper(r);
    TASKS.put(r, ttw);
    TIMER.schedule(ttw, l);
  }
}
