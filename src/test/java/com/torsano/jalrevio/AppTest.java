package com.torsano.jalrevio;

import com.torsano.jalrevio.injection.ServiceModule2;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        ServiceModule2.appStorage = null;
        ServiceModule2.cacheStorage = null;
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
