/*
 * Applies a batch of downloaded update files one at a time, choosing the handling from each slot
 * owner's type. It then deletes the processed files and reports the outcome. Any failing slot
 * stops the batch. Success marks the current subject as having no update and clears the app cache.
 * On both paths the task then waits three seconds, closes the download manager's database and
 * notifies the subject center.
 */
package com.fenvatec.ksbao.ui;

import android.os.SystemClock;
import android.util.Log;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.AnswerSlot;
import com.fenvatec.ksbao.model.Question2;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.util.PerfTimer;

import java.util.Iterator;
import java.util.List;

final class UpdateProcessTask implements Runnable {
  private final List tasks;
  final UIUpdate update;
  private final UISubjectCenter subjectCenter;

  UpdateProcessTask(UIUpdate update, List tasks, UISubjectCenter subjectCenter) {
      this.update = update;
      this.tasks = tasks;
      this.subjectCenter = subjectCenter;
   }

   public final void run() {
      boolean ok = false;
      PerfTimer.start("proccessUpdate");

      try {
          Iterator slots = tasks.iterator();

          while(slots.hasNext()) {
              AnswerSlot slot = (AnswerSlot)slots.next();

              try {
                  Question2 item = slot.getOwner();
                  System.out.println("Update Thread: " + item.getAnalysis());
                  // Types 2, 5 and any unlisted type need no processing here, so their files are
                  // only removed by the cleanup loop.
                  switch(item.getType()) {
                      case 1:
                          update.downloadManager.saveSession(item.getAnalysis());
                          break;
                      case 2:
                      case 5:
                      default:
                          break;
                      case 3:
                          FileUtils.extractImages(update.getAppContext(), item);
                          break;
                      case 4:
                          FileUtils.installApk(update.getAppContext(), item.getAnalysis());
                          break;
                      case 6:
                          FileUtils.extractAll(item, update.getAppContext());
                  }
              } catch (Exception e) {
                  // The failing slot's file is deleted before rethrowing. The rethrow skips the
                  // remaining slots and the cleanup loop and lands in the outer handler.
                  FileUtils.deleteFile(slot.getTitle());
                  Log.e(UIUpdate.logTag, "更新处理失败！删除：" + slot.getTitle(), e);
                  throw e;
              }
          }

          // remove the processed files, except those of type 4
          Iterator remaining = tasks.iterator();

          while(remaining.hasNext()) {
              AnswerSlot slot = (AnswerSlot)remaining.next();
              if(slot.getOwner().getType() != 4) {
                  FileUtils.deleteFile(slot.getTitle());
              }
          }
          System.out.println("更新处理成功...");
          ok = true;
      } catch (Exception e) {
          Log.e(UIUpdate.logTag, "更新处理失败！！", e);
          update.clearDownloadState();
          update.progressDialog.dismiss();
          DialogHelper.showToast(update.getAppContext(), "更新失败，请重新下载！");
          subjectCenter.sendUpdateMessage();
      }

      // ok is true only when every slot and the cleanup loop finished without an exception.
      if(ok) {
          DialogHelper.showToast(update.getAppContext(), "更新成功");
          update.getAppContext().getSession().getSubject().setHasUpdate(false);
          update.getAppContext().clearCache();
      } else {
          DialogHelper.showToast(update.getAppContext(), "更新失败，请稍后重试");
      }
      // The three-second pause runs on both paths, before the database is closed and the subject
      // center is notified.
      SystemClock.sleep(3000L);
      update.downloadManager.closeDb();
      subjectCenter.sendUpdateMessage();
      PerfTimer.stop("proccessUpdate");
   }
}
