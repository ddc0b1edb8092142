/*
 * Binds to PluginService in process, sends it two hello messages over its Messenger, and records
 * the what value of each reply on the main looper; the second round checks that the service still
 * answers after its first reply.
 */
package com.jalrevio.hostplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A client bound to the plugin install service says hello over its Messenger and is answered, more than once. */
public class PluginServiceTest extends AppTest {

    @Test
    public void helloIsAnsweredAndTheServiceKeepsServing() throws Exception {
        PluginService service = Robolectric.buildService(PluginService.class).create().get();
        // The service is bound with a null intent, and its binder is wrapped in a Messenger for
        // sending.
        Messenger server = new Messenger(service.onBind(null));
        List<Integer> answers = new ArrayList<>();
        // Replies arrive on the main looper, and this handler records each reply's what value.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        });

        for (int i = 1; i <= 2; i++) {
            Message hello = Message.obtain(null, 0);
            hello.replyTo = client;
            server.send(hello);
            final int expected = i;
            // Each round waits for its own reply before the next hello is sent, so the count
            // reaches exactly 1 and then 2.
            AppRun.until(() -> answers.size() == expected);
        }
        assertEquals(0, (int) answers.get(1));
    }
}
