/*
 * Runnable that picks its work by an action code. Code 0 kills the app's own process at once. Any
 * other value schedules a LoadTask for the shared Application through TaskExecutor.
 */
package app.clicks;

import android.app.Application;
import android.os.Process;

import java.util.ArrayList;

import app.base.Action;
import app.loader.LoadTask;
import app.loader.LoaderCache;
import tasks.TaskExecutor;

public final class ProcessTask implements Runnable {
   public final int action;

   public ProcessTask(int action) {
      this.action = action;
   }

   @Override
   public final void run() {
      switch (this.action) {
      case 0:
         // Killing its own pid ends the process immediately, so the break is never reached.
         Process.killProcess(Process.myPid());
         break;
      default:
         Application application = Action.application;
         ArrayList items = LoaderCache.items;
         TaskExecutor.execute(new LoadTask(application, 0));
      }

   }
}
