/*
 * Exercises the IR code library through its presenters, in the order a caller would use them.
 * Brand and model lookups read JSON assets from a temporary APK that withIrAssets builds, and each
 * presenter reports back through a view callback that fills an AtomicReference, which the test
 * then waits on. The second test calls getKeys synchronously and checks the key codes and the
 * frames built from a hex code string. names and read use reflection to read bean fields, because
 * the beans have no getters.
 */
package com.eltezo.ir;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.eltezo.ir.bean.IrBrand;
import com.eltezo.ir.bean.IrBrandModels;
import com.eltezo.ir.bean.IrCmdData;
import com.eltezo.ir.bean.IrKey;
import com.eltezo.ir.bean.IrModel;
import com.eltezo.ir.presenter.GetIrCmdDataPresenter;
import com.eltezo.ir.presenter.GetIrKeysFromLocalPresenter;
import com.eltezo.ir.presenter.IrBrandModePresenter;
import com.eltezo.ir.presenter.IrBrandPresenter;
import com.eltezo.ir.presview.GetIrCmdDataPresView;
import com.eltezo.ir.presview.IrBrandModelPresView;
import com.eltezo.ir.presview.IrBrandPresView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The IR code library's presenters as a caller uses them. Robolectric reads assets only from the resource APK
 * built from src/main/assets, so the tiny code files of src/test/resources/ir are packed into an APK of their own.
 */
public class IrLibraryTest extends AppTest {
    /**
     * Device-type values passed to the presenters; each test picks the one under test.
     */
    private static final int AIR = 64257, TV = 64258, DVD = 64260;

    @Test
    public void brandsAndModelsComeFromTheAssetsAndCodesStayLockedWithoutTheKey() throws Exception {
        // Brand and model lookups must get this wrapped context, because only its AssetManager can
        // see the test IR files.
        Context context = withIrAssets();
        final AtomicReference<List<IrBrand>> brands = new AtomicReference<>();
        new IrBrandPresenter(this, new IrBrandPresView() {
            public void onGetIrBrandsSuccess(List<IrBrand> irBrands) { brands.set(irBrands); }
            public void onGetIrBrandsFailure(int code, String msg) { }
        }).getIrBrands(context, TV);
        // The presenter answers asynchronously, so the test waits until the success callback has
        // stored the list; the failure callback stores nothing, so a failed lookup would keep this
        // wait going.
        AppRun.until(() -> brands.get() != null);
        // a brand without models is left out, a repeated one listed once, sorted by first letter
        assertEquals("[Haier, Sony]", names(brands.get()));

        final AtomicReference<List<IrModel>> models = new AtomicReference<>();
        new IrBrandModePresenter(this, new IrBrandModelPresView() {
            public void onGetIrBrandModelSuccess(List<IrModel> irModels) { models.set(irModels); }
            public void onGetIrBrandModelFailure(int reportId, String message) { }
            public void onGetIrAllBrandModels(IrBrandModels irBrandModels) { }
        }).getIrModelOfBrand(context, brands.get().get(1), TV);
        AppRun.until(() -> models.get() != null);
        assertEquals("[KDL-32, KDL-40]", names(models.get()));

        // model KDL-40 names code 1 of the code file, but its cmd is sealed with the key the library hides
        final AtomicReference<String> code = new AtomicReference<>();
        final AtomicReference<List<String>> all = new AtomicReference<>();
        // A single presenter serves both the single-code lookup and the lookup of all codes, and
        // each result goes to its own reference.
        GetIrCmdDataPresenter codes = new GetIrCmdDataPresenter(this, new GetIrCmdDataPresView() {
            public void onGetIrCmdDataSuccess(IrCmdData irCmdData) { code.set("got " + read(irCmdData, "cmdData")); }
            public void onGetAllIrCmdDataSuccess(List<String> irCmdData) { all.set(irCmdData); }
            public void onGetIrCmdDataFailure(int reportId, String cmdName) { code.set(reportId + " " + cmdName); }
        });
        codes.getIrCmdData(context, brands.get().get(1), 1, TV);
        AppRun.until(() -> code.get() != null);
        // The lookup ends in the failure callback with report id 201 and the message shown, not in
        // the success callback.
        assertEquals("201 暂不支持此设备", code.get());
        codes.getAllIrCmdData(context, TV);
        AppRun.until(() -> all.get() != null);
        // Because no code can be opened, the list of all codes comes back empty rather than null.
        assertEquals(0, all.get().size());
    }

    @Test
    public void keysOfAModelGetTheirCodesAndAirKeysAFrameBuiltFromTheCodeData() {
        Context app = RuntimeEnvironment.getApplication();
        // A null view is enough here, since getKeys returns its list directly.
        GetIrKeysFromLocalPresenter presenter = new GetIrKeysFromLocalPresenter(this, null);
        // The arguments are the remote id, the device type, code index 5 and the code data hex
        // "0A1122".
        List<IrKey> air = presenter.getKeys(app, "remote-1", AIR, 5, "0A1122");
        assertEquals(7, air.size());
        for (int i = 0; i < air.size(); i++) {
            // Key codes start at 0xC001 (49153) and rise by one per key, so the seven keys are
            // 0xC001 to 0xC007.
            assertEquals(String.valueOf(0xC001 + i), read(air.get(i), "keyCode"));
            byte[] frame = (byte[]) read(air.get(i), "codeValue");
            // header, code index 5, timeout 25, one item, match 2, repeat (0 for C004), key 0, command, code type
            assertArrayEquals(new byte[]{0x30, 0x01, 0x00, 0x05, 25, 1, 2, (byte) (i == 3 ? 0 : 1),
                    0, (byte) (i + 1), 1, 0x0B, 0x11, 0x22, (byte) 0xFF}, Arrays.copyOf(frame, 15));
            // Byte 15 is a checksum: the sum of the first 15 bytes as signed values, cut to its
            // low 8 bits by the byte cast.
            int sum = 0;
            for (int j = 0; j < 15; j++) sum += frame[j];
            assertEquals((byte) sum, frame[15]);
        }
        // TV keys step by 2 from 8193; their codes come from the library's TV parser
        List<IrKey> tv = presenter.getKeys(app, null, TV, 5, "0A1122");
        // 25 keys stepping by 2 from 8193 end at 8193 + 2 × 24 = 8241.
        assertEquals(25, tv.size());
        assertEquals("8241", read(tv.get(24), "keyCode"));
        // Empty code data gives no TV keys, and a DVD request gives no keys even with code data.
        assertEquals(0, presenter.getKeys(app, null, TV, 5, "").size());
        assertEquals(0, presenter.getKeys(app, null, DVD, 5, "0A1122").size());
    }

    /** The app's context with the test IR files as the APK's assets. */
    private static Context withIrAssets() throws Exception {
        // The temporary APK is deleted when the JVM exits.
        File apk = File.createTempFile("ir-assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[]{"ir/model/Television.json", "ir/data/BasicTelevision.json"}) {
                // Entries are stored under assets/ so that the AssetManager serves them at the
                // same paths the library asks for, such as ir/model/Television.json.
                zip.putNextEntry(new ZipEntry("assets/" + name));
                // Each file must be present on the test classpath under the same relative path.
                try (InputStream in = IrLibraryTest.class.getResourceAsStream("/" + name)) {
                    byte[] buf = new byte[4096];
                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buf)) > 0; ) zip.write(buf, 0, n);
                }
                zip.closeEntry();
            }
        }
        // This AssetManager sees only the temporary APK that was just written.
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // getApplicationContext returns the wrapper itself, so library code that switches to the
        // application context still reads the test assets.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() { return assets; }

            @Override
            public Context getApplicationContext() { return this; }
        };
    }

    /**
     * Gives a List.toString form such as "[Haier, Sony]" built from each item's name field.
     */
    private static String names(List<?> items) {
        List<Object> names = new ArrayList<>();
        for (Object item : items) names.add(read(item, "name"));
        return names.toString();
    }

    /** The beans hold only the setters the library calls. */
    private static Object read(Object bean, String field) {
        try {
            // getDeclaredField finds only fields declared on the bean's own class, not inherited
            // ones.
            java.lang.reflect.Field f = bean.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(bean);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, so the test fails right there.
            throw new IllegalStateException(e);
        }
    }
}
