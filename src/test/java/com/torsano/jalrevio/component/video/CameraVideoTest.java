package com.torsano.jalrevio.component.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;

import org.junit.Test;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;

public class CameraVideoTest extends AppTest {

    /** A cloud camera opened as the React Native camera list opens it: the screen logs in through the FunSDK stand-in, which reaches no device, and stays on its loading state with its common, cloud and scene tabs. */
    @Test
    public void cloudCameraLogsInAndWaits() {
        signIn("13800000015", "abc123");
        CameraVideoActivity a = launch(CameraVideoActivity.class, new Intent().putExtra("fun_device_sn", "SN100")
                .putExtra("fun_device_type", "7").putExtra("fun_device_name", "Gate camera"));
        until(() -> true);
        // Common functions, the cloud (PTZ) tab of a type-7 camera, and the smart-home scenes.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.titlebar)).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.loading), ((TextView) a.findViewById(R.id.textVideoStat)).getText().toString());
        assertFalse(a.isFinishing());
    }
}
