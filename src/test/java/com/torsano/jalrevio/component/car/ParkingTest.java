/*
 * Robolectric tests that drive the car features from the home grid against BackendServer. They
 * cover adding a plate, an estate with no car park, the gate pass, applying for and renewing a
 * month card, the lock function and the free-space count. Each test first adds the park and
 * functions it needs, then calls resident(), which signs in, and then home(), which waits for the
 * main screen. After that it clicks labels, follows each started activity and checks toasts,
 * dialogs, result intents and the backend's records. RentParkTest reuses resident(), home() and
 * PHONE.
 */
package com.torsano.jalrevio.component.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.car.activity.AddPlatesActivity;
import com.torsano.jalrevio.component.car.activity.CarBillActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.car.activity.ParkRenewalActivity;
import com.torsano.jalrevio.component.car.activity.ParkRentActivity;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingTest extends AppTest {

    /**
     * The one account that every resident() call registers and signs in. RentParkTest also reads
     * it when it binds plates and opens cards.
     */
    static final String PHONE = "13800000001";

    /**
     * A resident (owner of the rooms given) of an estate whose car functions are on the home grid. The estate is set up
     * before signing in: the app's own refresh after sign-in stores what the backend holds then.
     */
    static User resident(String... rooms) {
        BackendServer.addFunction(AppRun.UNIT_ID, "1002", "车辆", "1000", 1, 7);
        BackendServer.addFunction(AppRun.UNIT_ID, "1025", "车行", "1000", 1, 8);
        AppRun.register(PHONE, "secret1");
        // With no rooms passed, the resident is bound to no room. Several tests rely on that, for
        // example the lock and gate tests.
        for (String room : rooms) BackendServer.bindOwner(PHONE, room);
        User u = AppRun.logIn(PHONE, "secret1");
        // Must run after logIn, because it needs the signed-in user's xid.
        Home.storeConfigs(u.getXid());
        return u;
    }

    /** The home screen, once the main screen's start has learnt the estate's car parks. */
    static MainActivity home() {
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        // Waits until the grid shows the car function's label, so a later clickText on it finds a
        // view.
        AppRun.until(() -> Home.find(main.getWindow().getDecorView(), "车辆") != null);
        // This second wait needs a park added before the call. anEstateWithoutACarParkSaysSo adds
        // none, so it launches MainActivity itself and repeats only the first wait.
        AppRun.until(() -> !ServiceModule2.getAppStorage(main).getString("pref_park").isEmpty());
        return main;
    }

    @Test
    public void residentAddsAPlateFromTheHomeGrid() {
        // The fourth argument is the gate address that gatePassNeedsAPlateThenSendsItToTheGate
        // later expects in the gate command.
        BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        resident();
        MainActivity main = home();
        Home.clickText(main, "车辆");
        MyPlateActivity plates = (MyPlateActivity) AppRun.follow(main);
        // the pull-to-refresh list shows its answer once its animation has run: let the clock move while waiting
        AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return Home.find(plates.getWindow().getDecorView(), plates.getString(R.string.car_btn_go_to_add)) != null;
        });
        Home.clickText(plates, plates.getString(R.string.car_btn_go_to_add));
        AddPlatesActivity add = (AddPlatesActivity) AppRun.follow(plates);
        // The first press is made with the plate field still empty, so the screen answers with the
        // no-plate toast and adds nothing.
        add.findViewById(R.id.btn_add_plate).performClick();
        assertEquals(add.getString(R.string.car_msg_no_plate), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_plate_number)).setText("a12345");
        add.findViewById(R.id.btn_add_plate).performClick();
        // The add screen closes itself once the backend accepts the plate. Asserting earlier could
        // see an empty plate list.
        AppRun.until(add::isFinishing);
        assertEquals(Arrays.asList("京A12345"), BackendServer.platesOf(PHONE));
        // The caller gets the stored, normalised plate back under the "plate" extra of the result.
        assertEquals("京A12345", shadowOf(add).getResultIntent().getStringExtra("plate"));
    }

    @Test
    public void anEstateWithoutACarParkSaysSo() {
        resident();
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        AppRun.until(() -> Home.find(main.getWindow().getDecorView(), "车辆") != null);
        Home.clickText(main, "车辆");
        MyPlateActivity plates = (MyPlateActivity) AppRun.follow(main);
        // The dialog appears only after the plates screen learns there is no park, so the test
        // polls for it instead of reading it at once.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(plates.getString(R.string.car_msg_no_park), shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog and also finishes the plates screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.until(plates::isFinishing);
    }

    @Test
    public void gatePassNeedsAPlateThenSendsItToTheGate() {
        BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        resident();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Grants up front every permission that OEHelper.getCarAppPermission returns, before the
        // gate function is pressed.
        shadowOf(app).grantPermissions(com.torsano.jalrevio.common.tools.OEHelper.getCarAppPermission());

        MainActivity main = home();
        Home.clickText(main, "车行");
        // First press: no current plate is stored yet.
        Activity pass = AppRun.follow(main);
        // Without a plate the pass screen finishes at once. It shows the no-plate toast and starts
        // MyPlateActivity so the resident can add one.
        assertTrue(pass.isFinishing());
        assertEquals(pass.getString(R.string.car_msg_no_plate), ShadowToast.getTextOfLatestToast());
        assertEquals(MyPlateActivity.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());

        // Stores a current plate on the app side, so the second press takes the path that sends a
        // command.
        com.torsano.jalrevio.common.tools.LoadCarnoHeapler.saveCurPlate(app, "京A12345");
        // Clears earlier started services, so getNextStartedService below returns the one this
        // second press starts.
        shadowOf(app).clearStartedServices();
        // A wait whose condition holds at once. It gives AppRun.until one turn before the second
        // press.
        AppRun.until(() -> true);
        Home.clickText(main, "车行");
        AppRun.follow(main);
        Intent sent = shadowOf(app).getNextStartedService();
        // The gate command goes out as a started service with this action. Its "init_config" extra
        // carries a TextCommand.
        assertEquals("com.torsano.accesscontrol.action.DIRE_EXECUTE", sent.getAction());
        com.torsano.accesscontrol.model.TextCommand command =
                (com.torsano.accesscontrol.model.TextCommand) sent.getSerializableExtra("init_config");
        assertEquals("京A12345", command.getText());
        // The server IP comes from the park's address given to addPark above.
        assertEquals("192.168.1.20", command.getServerIp());
    }

    @Test
    public void residentAppliesForAMonthCardThenRenewsItUpToTheCashier() {
        // addPark returns the park's id, which bindPlate needs further down.
        int park = BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        BackendServer.addFunction(AppRun.UNIT_ID, "1030", "租用车位", "1000", 1, 0);
        BackendServer.addFunction(AppRun.UNIT_ID, "1037", "延长服务", "1000", 1, 0);
        BackendServer.addFunction(AppRun.UNIT_ID, "1016", "车位缴费", "1000", 2, 11);
        resident("10001-B01-101");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Waits until the app's local house store holds the unit's houses from the room binding,
        // before the plate is bound and the home screen opens.
        AppRun.until(() -> !com.torsano.jalrevio.injection.DaoModule.provideHouseDao(app).isMissing(AppRun.UNIT_ID, false));
        BackendServer.bindPlate(PHONE, park, "京A12345");
        MainActivity main = home();
        while (shadowOf(main).getNextStartedActivity() != null) ; // its own permission requests
        Home.clickText(main, "租用车位");
        ParkRentActivity rent = (ParkRentActivity) AppRun.follow(main);
        View form = rent.getWindow().getDecorView();
        // The form is ready only once it shows the bound plate.
        AppRun.until(() -> Home.find(form, "京A12345") != null);
        // Applying before a park type is chosen is refused with the select-park toast.
        Home.shown(form, R.id.bt_rentpark_apply).performClick();
        assertEquals(rent.getString(R.string.car_msg_select_park), ShadowToast.getTextOfLatestToast());
        Home.shown(form, R.id.rl_rentpark_type).performClick();
        String picker = RentParkInfoFragment.class.getName();
        // The picker fragment is tagged with its class name. The test waits for it to be added
        // before reaching into its dialog.
        AppRun.until(() -> rent.getSupportFragmentManager().findFragmentByTag(picker) != null);
        ((DialogFragment) rent.getSupportFragmentManager().findFragmentByTag(picker)).getDialog()
                .findViewById(R.id.tv_wheel_submit).performClick();
        Home.shown(form, R.id.bt_rentpark_apply).performClick();
        // The rent-apply toast is the sign that the application went through.
        AppRun.until(() -> rent.getString(R.string.car_msg_rent_apply).equals(ShadowToast.getTextOfLatestToast()));
        // Acts as the estate's side and opens the card the application asked for. The renewal that
        // follows needs a running card.
        assertTrue(BackendServer.openParkCard(PHONE, "京A12345", 10));

        Home.clickText(main, "延长服务");
        // Waits for the renewal screen to be started before following it.
        AppRun.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        ParkRenewalActivity renew = (ParkRenewalActivity) AppRun.follow(main);
        AppRun.until(() -> Home.find(renew.getWindow().getDecorView(), "京A12345") != null);
        renew.findViewById(R.id.btn_pay_rentParkDetail).performClick();
        // Pressing pay first creates an order, so the cashier starts only after the backend
        // answers.
        AppRun.until(() -> shadowOf(renew).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(renew).getNextStartedActivity();
        // "keyPage" tells the cashier which flow it serves, here the car renewal.
        assertEquals("carRenew", cashier.getStringExtra("keyPage"));
        java.util.Map<String, Object> order = BackendServer.parkingOrder(cashier.getStringExtra("orderNo"));
        assertEquals("京A12345", order.get("plate"));
        // The order exists but is still unpaid, because the test never pays it.
        assertEquals(Boolean.FALSE, order.get("paid"));
        // The amount is passed as Double.toString of the order's money. For example, money 200
        // gives "200.0".
        assertEquals(Double.toString(((Number) order.get("money")).doubleValue()), cashier.getStringExtra("amount"));

        // the bill, from the renewal screen's bar, lists the renewal
        Home.clickText(renew, renew.getString(R.string.name_bill));
        // The bar's bill label opens CarBillActivity from the renewal screen.
        CarBillActivity bill = (CarBillActivity) AppRun.follow(renew);
        // Each bill row reads plate, months and money, separated by two spaces. For example, 1
        // month at 200 gives "京A12345  1个月  200元".
        AppRun.until(() -> Home.rowShows((ListView) bill.findViewById(R.id.lv_car_bill),
                "京A12345  " + order.get("months") + "个月  " + order.get("money") + "元"));
    }

    /** With no plate chosen, function 1011 is refused: the resident is told it failed, not that the command was sent. */
    @Test
    public void lockingWithNoPlateChosenIsRefused() {
        BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        BackendServer.addFunction(AppRun.UNIT_ID, "1011", "一键落锁", "1000", 1, 5);
        resident();
        MainActivity main = home();
        // Clears toasts left from sign-in and the home screen, so the null check below waits for
        // the toast from this click.
        ShadowToast.reset();
        Home.clickText(main, "一键落锁");
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is the plain failure toast, not car_send_success.
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    /** Function 1011 puts up the lock of the space of the resident's car; function 1012 then shows one free space fewer. */
    @Test
    public void residentLocksTheSpaceOfTheirCarAndFreeSpacesDrop() {
        int park = BackendServer.addPark(AppRun.UNIT_ID, "East gate", "PARK-E", "192.168.1.20", 200);
        // Starts the park with 12 free spaces. One lock should bring the count shown below to 11.
        BackendServer.setParkSpaces(park, 12);
        BackendServer.addFunction(AppRun.UNIT_ID, "1011", "一键落锁", "1000", 1, 5);
        BackendServer.addFunction(AppRun.UNIT_ID, "1012", "剩余车位", "1000", 1, 6);
        resident();
        BackendServer.bindPlate(PHONE, park, "京A12345");
        MainActivity main = home();
        // The lock acts on the app's current plate. The test waits until the home screen has
        // picked the bound plate before pressing.
        AppRun.until(() -> "京A12345".equals(ServiceModule2.getAppStorage(main).getCurCarPlate()));
        Home.clickText(main, "一键落锁");
        // Waits for the send-success toast before asking for free spaces, so the count is read
        // after the lock.
        AppRun.until(() -> main.getString(R.string.car_send_success).equals(ShadowToast.getTextOfLatestToast()));
        Home.clickText(main, "剩余车位");
        // Polls until the latest dialog is the free-space one, which holds tv_car_rest.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_car_rest) != null);
        // Worked example: 12 spaces minus the one lock just put up gives "11".
        assertEquals("11", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_car_rest)).getText().toString());
    }
}
