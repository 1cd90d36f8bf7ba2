/*
 * Provides one AppExecutors instance, chosen when the class initialises, for running Runnables. On
 * Android it is the subclass that posts each task to the main Looper; otherwise it is the base
 * class, which hands each task to a cached thread pool.
 */
package app.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static final AppExecutors INSTANCE = createInstance();

    /**
     * If android.os.Build loads and SDK_INT is non-zero, tasks are posted to the main thread; if
     * the class is missing or SDK_INT is 0, the base class is used.
     */
    private static AppExecutors createInstance() {
        AppExecutors appExecutors;
        try {
            Class<?> clazz = Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                appExecutors = new MainThreadAppExecutors();
            } else {
                appExecutors = new AppExecutors();
            }
        } catch (ClassNotFoundException e) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new cached thread pool, so every executeTask call starts with a fresh
     * pool.
     */
    public Executor getExecutor() {
        return Executors.newCachedThreadPool();
    }

    /**
     * Runs the task on whichever executor the instance's getExecutor returns.
     */
    public void executeTask(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /**
     * Overrides only getExecutor, so executeTask posts each task to the main thread.
     */
    static class MainThreadAppExecutors extends AppExecutors {
        @Override
        public Executor getExecutor() {
            return new MainThreadHandlerExecutor();
        }

        /**
         * Each instance has its own Handler bound to the main Looper, and tasks run on the UI
         * thread in the order they were posted.
         */
        static class MainThreadHandlerExecutor implements Executor {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        }
    }
}
