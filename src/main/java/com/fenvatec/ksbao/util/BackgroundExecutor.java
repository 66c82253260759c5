package com.fenvatec.ksbao.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class just passes along its runnables to a single-thread executor.
 */
public final class BackgroundExecutor {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

  public static void shutdown() {
    EXECUTOR.shutdown();
  }

  public static void post(Runnable runnable) {
    EXECUTOR.submit(runnable);
  }
}
