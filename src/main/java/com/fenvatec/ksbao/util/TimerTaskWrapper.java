package com.fenvatec.ksbao.util;

import java.util.TimerTask;

/**
 * Runs a runnable on the shared timer of TimerTaskManager.
 */
final class TimerTaskWrapper extends TimerTask {
  private final Runnable runnable;

  TimerTaskWrapper(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void run() {
    this.runnable.run();
  }
}
