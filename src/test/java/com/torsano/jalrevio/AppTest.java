package com.torsano.jalrevio;

import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, and the process-wide stores
 * dropped so that each test's App starts from empty settings, as a newly installed app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;

    @Before
    public void startBackend() {
        resetStores();
        // the event bus is process-wide: a main-thread event posted late in the last test left its poster waiting for
        // a message this test's looper never runs, and no main-thread event reached a subscriber again
        releaseMainThreadPoster();
        // made now on this test's App, before a late thread of the last test can make them on its own
        ServiceModule2.getAppStorage(org.robolectric.RuntimeEnvironment.getApplication());
        ServiceModule2.getCacheStorage(org.robolectric.RuntimeEnvironment.getApplication());
        backend = AppRun.startBackend();
    }

    /**
     * Also run after each test, so that the next test's App (made before its @Before) builds its
     * stores on its own context and not on the last test's.
     */
    private static void resetStores() {
        ServiceModule2.appStorage = null;
        ServiceModule2.cacheStorage = null;
        clear(com.torsano.lib.helper.PreferenceStore.class, "INSTANCES");
        clear(com.torsano.lib.helper.CacheHelper.class, "instance");
        clear(com.torsano.cbase.http.BaseModule.class, "sInstanceSet");
        clear(com.torsano.router.manager.CityManager.class, "unit");
        clear(com.torsano.jalrevio.session.FunctionPermissionManager.class, "permissionIds");
        clear(com.torsano.jalrevio.session.FunctionPermissionManager.class, "showPermissionIds");
        clear(com.torsano.jalrevio.common.tools.FunctionConfigHelper.class, "sFunctionList");
        clear(com.torsano.jalrevio.common.tools.FunctionConfigHelper.class, "sConfigListener");
        clear(com.torsano.jalrevio.models.User.class, "Ins");
        clear(com.torsano.cbase.provider.PreferenceHelper.class, "instance");
        clear(com.torsano.visitor.ReceiverManager.class, "bleReceiver");
        clear(com.torsano.jalrevio.receivers.ElevatorReceiver.class, "liftCache");
        clear(com.torsano.jalrevio.receivers.ElevatorReceiver.class, "listeners");
        clear(com.torsano.jalrevio.reactnative.reactmanager.ReacNativeManager.class, "instance");
        ((Runnable) read(butterknife.internal.DebouncingOnClickListener.class, "ENABLE_AGAIN")).run();
    }

    /** Drops a private static store (a map or list is emptied, anything else set to null). */
    private static void clear(Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = field(type, name);
            if (f.get(null) instanceof java.util.Map) ((java.util.Map<?, ?>) f.get(null)).clear();
            else if (f.get(null) instanceof java.util.Collection) ((java.util.Collection<?>) f.get(null)).clear();
            else f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the event bus's undelivered main-thread events and lets its poster post again. */
    private static void releaseMainThreadPoster() {
        try {
            Object poster = field(de.greenrobot.event.EventBus.class, "mainThreadPoster").get(de.greenrobot.event.EventBus.getDefault());
            Object queue = field(poster.getClass(), "queue").get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            synchronized (poster) {
                while (poll.invoke(queue) != null) ;
                field(poster.getClass(), "handlerActive").set(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A declared field, made accessible. */
    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A private static (ButterKnife's click guard is released by running its own release task). */
    private static Object read(Class<?> type, String name) {
        try {
            return field(type, name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopBackend() {
        // the jobs this App's settings and base-data sync put on their executor (process-wide) end in
        // this test: run on into the next, they made the process-wide stores on this App again, and
        // the next test's App was built on them (with this test's session)
        ThreadPoolExecutor jobs = (ThreadPoolExecutor) ServiceUpdateReceiver.executor;
        AppRun.until(() -> jobs.getQueue().isEmpty() && jobs.getActiveCount() == 0);
        backend.stop();
        resetStores();
        // the next test's App registers its receivers on a manager of its own: this App's, holding
        // this test's session, hear none of the next test's broadcasts
        clear(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        // the push channel's connection is process-wide: the next test's push service opens its own
        Object push = read(com.talleno.pushlib.OEPushService.class, "pushProxy");
        if (push != null) ((com.talleno.pushlib.connection.PersistentConnection) push).stop();
        clear(com.talleno.pushlib.OEPushService.class, "pushProxy");
        // the hub SDK database is opened again by the next test's App
        clear(com.zenlavex.homemate.data.DBHelper.class, "sInstance");
        clear(com.zenlavex.homemate.dao.BaseDao.class, "sDB");
    }
}
