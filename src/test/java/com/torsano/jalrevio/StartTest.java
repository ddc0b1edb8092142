package com.torsano.jalrevio;

import android.app.Activity;
import android.content.Intent;

import com.torsano.jalrevio.component.intro.activity.BrochureActivity;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstRunShowsTheBrochure() {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        Activity next = AppRun.follow(welcome);
        assertNotNull(next);
        assertEquals(BrochureActivity.class, next.getClass());
        assertTrue(welcome.isFinishing());
    }
}
