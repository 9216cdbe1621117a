/*
 * Facade over the timer DAO, built from a context. It forwards each suspend-style call unchanged,
 * except that deleteTimer normalizes its immediate result. One shared instance lives in a static
 * field: Companion.getInstance(context) creates it from the application context on first use and
 * returns the same object afterward. getInstance() with no argument returns whatever is stored,
 * which may be null, and setInstance replaces it.
 */
package app.timer.data;

import android.content.Context;

import com.elsanor.clockios.lib.timer.models.Timer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import utils.AlarmUtils;

public final class TimerManager {
   public static final TimerManager.Companion Companion = new TimerManager.Companion(null);
   private final TimerDao repository;
   private final Context appContext;
   private static TimerManager instance;

   public TimerManager(Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.appContext = context;
      // The DAO comes from AlarmUtils, so the storage backing this manager is chosen there.
      this.repository = AlarmUtils.createTimerDao(context);
   }

   public final Context getContext() {
      return this.appContext;
   }

   public final Object getTimerById(int id, Continuation<? super Timer> completion) {
      return this.repository.getTimerById(id, completion);
   }

   public final Object getAllTimers(Continuation<? super java.util.List<Timer>> completion) {
      return this.repository.getAllTimers(completion);
   }

   public final Object insertTimer(Timer timer, Continuation<? super Long> completion) {
      return this.repository.insertTimer(timer, completion);
   }

   public final Object deleteTimer(int id, Continuation<? super Unit> completion) {
      Object result = this.repository.deleteTimer(id, completion);
      // Passes the suspension marker through untouched; any immediate result is replaced with Unit
      // so callers always see Unit on completion.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   /**
    * Null until the context overload or setInstance has run.
    */
   public static final TimerManager getInstance() {
      return instance;
   }

   /** The shared instance, created on the first call (see Companion.getInstance). */
   public static final TimerManager getInstance(Context context) {
      return Companion.getInstance(context);
   }

   public static final void setInstance(TimerManager manager) {
      instance = manager;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final TimerManager getInstance(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         if (TimerManager.getInstance() == null) {
            // Stores the manager with the application context rather than the component passed in,
            // so the long-lived singleton is tied to the application.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            TimerManager.setInstance(new TimerManager(applicationContext));
         }

         TimerManager manager = TimerManager.getInstance();
         // Throws if the stored instance is still null.
         Intrinsics.checkNotNull(manager);
         return manager;
      }
   }
}
