/*
 * Drives auto-play on the essential-word screen in a loop while autoPlaying stays true. Each round
 * counts down, posting message 104 per tick. It then advances currentIndex and posts 102, or posts
 * 103 and quits if auto-play was turned off in the meantime.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class EssentialWordPlayTask implements Runnable {
    final EssentialWord word;

    EssentialWordPlayTask(EssentialWord essentialword) {
        word = essentialword;
    }

    @Override
    public final void run() {
        try {
            while (word.autoPlaying) {
                word.countdown = AppUtils.getIntSetting(word, word
                        .getString(R.string.sp_key_setting_jump_time), 3);
                // The extra one plus the inclusive loop give the setting plus two ticks: a setting
                // of 3 shows 4, 3, 2, 1, 0, with a sleep after each.
                word.countdown = 1 + word.countdown;
                for (; word.countdown >= 0; word.countdown = -1 + word.countdown) {
                    Message message = word.handler.obtainMessage(1, 104, 1, "");
                    word.handler.sendMessage(message);
                    Thread.sleep(AppUtils.delayMillis);
                }

                if (!word.autoPlaying) {
                    Message message1 = word.handler.obtainMessage(1, 103, 1, "");
                    word.handler.sendMessage(message1);
                    break;
                }
                word.currentIndex = 1 + word.currentIndex;
                Message message2 = word.handler.obtainMessage(1, 102, 1, "");
                word.handler.sendMessage(message2);
                word.stopAtLastWord();
            }
            return;
        } catch (InterruptedException e) {
            // An interrupt ends the task without resetting autoPlaying.
            e.printStackTrace();
        }
    }
}
