/*
 * Closes the topic prompt screen. When a hide task is set, it first cancels that task through
 * TimerTaskManager, then calls finish.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.util.TimerTaskManager;

final class PromptFinishRunnable implements Runnable {
    final UITopicprompt prompt;

    PromptFinishRunnable(UITopicprompt prompt) {
        this.prompt = prompt;
    }

    public final void run() {
        if (this.prompt.hideTask != null) {
            TimerTaskManager.cancel(this.prompt.hideTask);
        }
        this.prompt.finish();
    }
}
