package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.BaseInfoActivity;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity;
import com.torsano.jalrevio.component.me.activity.IdentityCheckActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IdCheckTest extends AppTest {

    @Test
    public void baseInfoShowsTheResidentFromTheServer() {
        AppRun.signIn("13800000132", "secret1");
        IdCheckActivity check = AppRun.launch(IdCheckActivity.class, new Intent());
        Steps.tap(check, R.id.usi_base_info);
        final BaseInfoActivity info = (BaseInfoActivity) AppRun.follow(check);
        assertTrue(AppRun.describe(info).contains("\"" + info.getString(R.string.me_base_info) + "\""));
        final TextView tel = (TextView) info.findViewById(R.id.tv_base_info_tel);
        AppRun.until(() -> "13800000132".equals(tel.getText().toString()));
    }

    @Test
    public void aPickedIdPhotoGoesToTheOcrWhichIsNotReachable() throws Exception {
        AppRun.signIn("13800000131", "secret1");
        IdCheckActivity check = AppRun.launch(IdCheckActivity.class, new Intent());
        Steps.tap(check, R.id.usi_identity_info);
        final IdentityCheckActivity identity = (IdentityCheckActivity) AppRun.follow(check);

        File photo = new File(identity.getCacheDir(), "id-front.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(identity, 273, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        final TextView error = (TextView) identity.findViewById(R.id.tv_error_face);
        final String unreadable = identity.getString(R.string.id_check_error5);
        AppRun.until(() -> unreadable.equals(error.getText().toString()));
    }
}
