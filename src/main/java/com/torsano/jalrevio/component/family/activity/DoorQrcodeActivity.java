/*
 * Builds and shows a time-limited QR code whose text carries an AES-encrypted byte block followed
 * by codes derived from the user's houses. onCreate reads the unit name and id from PrefsManager
 * and the photo and door id from User, then initViews sizes the layout to the screen, fills in the
 * header and validity text, and calls loadDoorCodes to build the shared doorCodes string.
 * buildQrBitmap packs community, time window, door id and a permission value into bytes, encrypts
 * the first 64 of them and hands the final text to createQrBitmap. The refresh button reruns that
 * path for a fresh five-minute window, and the invite button only proceeds when doorCodes is
 * non-empty.
 */
package com.torsano.jalrevio.component.family.activity;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.lib.helper.CryptoUtils;
import com.torsano.lib.helper.ScreenUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;

/**
 * 梯控二维码界面
 */
public class DoorQrcodeActivity extends BaseActivity {

    //控制qrcode图片大小size
    private int qrcodeSize;
    private Bitmap bitmap;
    private DatePickerDialog datePickerDialog;
    /**
     * Shared state: created in onCreate with the time it ran, overwritten by the date picker's
     * confirm button with the chosen day, and read by getTimeSeconds for any tp other than 1.
     */
    private Calendar calendar;
    @Inject
    PrefsManager communityInfo;
    @Inject
    HouseStore houseDao;
    private String unitName = "";
    private String userHeadUrl = "";
    /**
     * Unit id read in onCreate; it is the key for the house query in loadDoorCodes and for the
     * permission lookup in buildQrBitmap.
     */
    private String communityId;
    private String doorId = "";
    /**
     * Built once by loadDoorCodes as semicolon-separated groups such as LA1,5,7;LB2,5; an empty
     * value means no usable house was found, and the invite and refresh handlers check for that
     * before going on.
     */
    private String doorCodes = "";

    @BindView(R.id.rl_door_qrcode)
    RelativeLayout mRlDoorQrcode;
    @BindView(R.id.iv_user_head)
    MaskedImage mIvUserHead;
    @BindView(R.id.tv_unit_name)
    TextView mTvUnitName;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.tv_qrcode_validity)
    TextView mTvQrcodeValidity;
    @BindView(R.id.ll_qrcode)
    LinearLayout mLlQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because communityInfo and houseDao are read a few lines
        // below.
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_door_qrcode);
        // Binding must happen before initViews, which resizes and fills the bound views.
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        unitName = communityInfo.getUnitName();
        communityId = communityInfo.getUnitId();
        User user = User.getIns(this);
        userHeadUrl = user.getImage();
        // doorId is later parsed with Integer.parseInt in buildQrBitmap, so it must hold a decimal
        // number.
        doorId = user.getDid();
        initViews();
    }

    private void initViews() {
        initStatusBar();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
        if (ScreenUtils.canSetStatusBarColor()) {//状态栏透明时为布局留出状态栏高度
            mRlDoorQrcode.setPadding(0, statusBarHeight, 0, 0);
        }
        //按屏幕高度比例(195/667)设置二维码布局的上边距
        int marginTop = 195 * ScreenUtils.getScreenHeight(this) / 667 - statusBarHeight;
        // Integer math multiplies before dividing: a 1334-pixel-high screen with a 50-pixel status
        // bar gives 195*1334/667 - 50 = 340 pixels of top margin.
        RelativeLayout.LayoutParams paramsQrcode = (RelativeLayout.LayoutParams) mLlQrcode.getLayoutParams();
        paramsQrcode.topMargin = marginTop;
        mLlQrcode.setLayoutParams(paramsQrcode);
        // A 750-pixel-wide screen gives 250*750/375 = 500; createQrBitmap later draws at exactly
        // this size, so the image matches the view's width and height.
        qrcodeSize = 250 * ScreenUtils.getScreenWidth(this) / 375;//设置二维码大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvQrcode.getLayoutParams();
        params.width = qrcodeSize;
        params.height = qrcodeSize;
        mIvQrcode.setLayoutParams(params);
        mTvUnitName.setText(unitName);
        ImageLoader.loadImageResource(this, mIvUserHead, userHeadUrl, R.mipmap.ic_me_default_user);
        mTvQrcodeValidity.setText(getString(R.string.family_code_validay, formatValidity()));
        // loadDoorCodes must run before the emptiness check and buildQrBitmap below, both of which
        // read doorCodes.
        loadDoorCodes();
        if (doorCodes.length() < 1) {
            showToastRes(R.string.family_empty_perssion);
        } else {
            // tp 1 asks for a window from now to five minutes later, matching the validity text
            // set above.
            Bitmap qrBitmap = buildQrBitmap(1);
            if (qrBitmap != null) {
                mIvQrcode.setImageBitmap(qrBitmap);
            }
        }

    }

    /**
     * Flattens the houses of communityId into doorCodes. Each house with a non-empty comma list of
     * card ids and an eight-character room id yields one entry per card: L, the card id, a comma,
     * and characters 4 to 5 of the room id as a number, so rid 12340567 with cards A1,B2 gives
     * LA1,5 and LB2,5. Entries are then de-duplicated, merged per card id and joined with
     * semicolons. It appends to doorCodes, so it relies on that field still being empty.
     */
    private void loadDoorCodes() {
        List<House> familyInfos = houseDao.findHouses(communityId, false);
        List<String> listCardsTemp = new ArrayList<>();
        List<String> listCards = new ArrayList<>();
        if (familyInfos != null && familyInfos.size() > 0) {
            for (House family : familyInfos) {
                String roomid = family.getRid();
                String doorCodeStr = family.getDoorCodeStr();
                // 8位长度的room_id才符合规则
                if (!TextUtils.isEmpty(doorCodeStr) && !TextUtils.isEmpty(roomid) && roomid.length() == 8) {
                    String[] cardArr = doorCodeStr.split(",");
                    for (String cardId : cardArr) {
                        // The two characters are parsed as a decimal int, so 05 becomes 5;
                        // non-digits there throw NumberFormatException, which nothing in this
                        // method catches.
                        listCardsTemp.add("L" + cardId + "," + Integer.parseInt(roomid.substring(4, 6)));
                    }
                }
            }
        }
        if (listCardsTemp.size() > 0) {
            // Exact repeats are removed first so the same card and number pair is not appended
            // twice during the merge below.
            listCardsTemp = removeDuplicates(listCardsTemp);
            for (int i = 0; i < listCardsTemp.size(); i++) {
                String s = listCardsTemp.get(i);
                // Grouping is by the text before the first comma: LA1,7 arriving after LA1,5 turns
                // the stored entry into LA1,5,7 instead of adding a second one.
                int index = indexOfDoor(s.split(",")[0], listCards);
                if (index < 0) {
                    listCards.add(s);
                } else {
                    listCards.set(index, listCards.get(index) + "," + s.split(",")[1]);
                }
            }

            if (listCards.size() > 0) {
                for (String s : listCards) {
                    // With entries LA1,5,7 and LB2,5 this produces LA1,5,7;LB2,5; and the trailing
                    // separator is cut below.
                    doorCodes += (s + ";");
                }
            }
        }
        // Drops the final semicolon; the length test leaves an empty string untouched.
        if (doorCodes.length() > 1) {
            doorCodes = doorCodes.substring(0, doorCodes.length() - 1);
        }
    }

    /**
     * 二维码有效期,当前时间+5分钟
     */
    private String formatValidity() {
        // The clock is read once and the same Calendar is then moved forward, so start and end
        // come from one instant. Month gets +1 because Calendar months count from 0. Only hour and
        // minute of the end are shown, so at 23:58 the tail reads 23:58-00:03 even though the day
        // changes.
        Calendar c = Calendar.getInstance();
        String start = c.get(Calendar.YEAR) + "."
                + appendZero(c.get(Calendar.MONTH) + 1) + "."
                + appendZero(c.get(Calendar.DATE)) + "  "
                + appendZero(c.get(Calendar.HOUR_OF_DAY)) + ":"
                + appendZero(c.get(Calendar.MINUTE)) + "-";
        c.add(Calendar.MINUTE, 5);
        String end = appendZero(c.get(Calendar.HOUR_OF_DAY)) + ":"
                + appendZero(c.get(Calendar.MINUTE));
        return start + end;
    }

    private String appendZero(int element) {
        // Pads values below 10 to two digits: 7 gives 07, 12 stays 12.
        return element < 10 ? "0" + element : "" + element;
    }

    /**
     * 设置透明状态栏及状态栏颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initStatusBar() {
        // initViews uses the same test to decide whether to pad the root by the status bar height.
        // The layout flags let content draw under the bar, and the tint overlay is then set
        // transparent so it adds no colour of its own.
        if (ScreenUtils.canSetStatusBarColor()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getResources().getColor(R.color.background_qrcode));
            com.readystatesoftware.systembartint.SystemBarTintManager tintmanager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintmanager.setStatusBarTintEnabled(true);
            tintmanager.setStatusBarTintColor(Color.TRANSPARENT);
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_invite_visitor, R.id.iv_qrcode_refresh})
    public void onViewClicked(View view) {
        // Back goes through onBackPressed; invite and refresh both stop with a toast when
        // doorCodes is empty.
        switch (view.getId()) {
            case R.id.iv_return:
                onBackPressed();
                break;
            case R.id.tv_invite_visitor:
                if (doorCodes.length() < 1) {
                    showToastRes(R.string.family_empty_perssion);
                    return;
                }
                showDatePicker();
                break;
            case R.id.iv_qrcode_refresh:
                if (doorCodes.length() < 1) {
                    showToastRes(R.string.family_empty_perssion);
                    return;
                }
                //刷新二维码的有效期
                mTvQrcodeValidity.setText(getString(R.string.family_code_validay, formatValidity()));
                // tp 1 starts the new five-minute window at the moment of the tap; a null result
                // leaves the previous image in place.
                Bitmap qrBitmap = buildQrBitmap(1);
                if (qrBitmap != null) {
                    mIvQrcode.setImageBitmap(qrBitmap);
                }
                break;
        }
    }

    /**
     * 生成加密后的门禁二维码图片
     *
     * @param tp 1 为当前时间起 5 分钟有效，其他为所选日期起一天有效
     * @return 二维码图片，失败时为 null
     */
    private Bitmap buildQrBitmap(int tp) {
        // Bytes are joined in this order: a value from doorCodes' length, the community id, start
        // and end seconds, four zero bytes plus the door id, the hex-decoded permission value for
        // communityId, then ten zero bytes. Integer.parseInt on the unit id and on doorId runs
        // before the try, so a non-numeric value throws out of this method instead of giving null.
        // Returns null when doorCodes has fewer than two characters.
        if (doorCodes.length() > 1) {
            //门禁码长度
            byte[] cll = CryptoUtils.intToTwoBytes(doorCodes.length());
            //社区id
            byte[] communityBytes = CryptoUtils.intToBytesLE(Integer.parseInt(communityInfo.getUnitId()));
            //4个补零字节
            byte[] fixedBytes = new byte[4];
            //门禁id
            byte[] doorIdByte = CryptoUtils.intToBytesBE(Integer.parseInt(doorId));
            // doorIds is the four zero bytes followed by the converted door id.
            byte[] doorIds = CryptoUtils.concatBytes(fixedBytes, new byte[][]{doorIdByte});
            //补零字节
            byte[] blBeacon = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //生效时间，相对 2000-01-01 00:00:00 的秒数
            long tvEf = getTimeSeconds(tp) - parseTimeSeconds("2000-01-01 00:00:00");
            //失效时间
            long tvEx = tp == 1 ? (tvEf + 300) : (tvEf + 86400);
            // The base is parsed in the default time zone. Example: tvEf 600 gives tvEx 900 for tp
            // 1 and 87000 for any other tp. The int casts hold values up to about 68 years past
            // the base.
            byte[] st = CryptoUtils.intToBytesLE((int) tvEf);
            byte[] ed = CryptoUtils.intToBytesLE((int) tvEx);
            byte[] vf_block = CryptoUtils.concatBytes(
                    cll,
                    communityBytes,
                    st,
                    ed,
                    doorIds,
                    CryptoUtils.hexToBytes(DaoModule.providePermissionDao(this).findByUid(communityId).getRight()),
                    blBeacon
            );
            //AES 密钥（占位值）
            byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

            // Each 16-byte slice at offsets 0, 16, 32 and 48 is encrypted separately with the same
            // key and the results joined in order; a block shorter than 64 bytes makes subBytes
            // throw, and that, like any encryption or drawing failure, ends in the catch and a
            // null result.
            try {
                //加密
                byte[] ret = CryptoUtils.concatBytes(
                        CryptoUtils.aesEncryptEcb(key, subBytes(vf_block, 0, 16)),
                        CryptoUtils.aesEncryptEcb(key, subBytes(vf_block, 16, 16)),
                        CryptoUtils.aesEncryptEcb(key, subBytes(vf_block, 32, 16)),
                        CryptoUtils.aesEncryptEcb(key, subBytes(vf_block, 48, 16))
                );
                String url_head = "S01";
                String randomKey = CryptoUtils.bytesToHex(ret);
                //拼装string
                String url = url_head + randomKey + doorCodes + "E";
                // The QR text is S01, the hex of the encrypted bytes, the plain doorCodes, then E;
                // for doorCodes LA1,5 it ends in LA1,5E.
                return createQrBitmap(url, qrcodeSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Linear search for the entry whose text before the first comma equals doorId; returns -1 for
     * an empty key, a null or empty list, or no match. The parameter hides the field of the same
     * name.
     */
    private int indexOfDoor(String doorId, List<String> doors) {
        if (TextUtils.isEmpty(doorId) || doors == null || doors.size() < 1) {
            return -1;
        }
        for (int i = 0; i < doors.size(); i++) {
            String door = doors.get(i);
            String[] arr = door.split(",");
            if (arr.length > 0 && doorId.equals(arr[0])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes later equal elements in place and returns the same list, keeping first occurrences
     * in their order. The inner loop runs from the end so removals never shift unvisited items:
     * [a,b,a,c,b] loses the a at index 2 while i is 0, then the final b while i is 1, giving
     * [a,b,c].
     */
    private List removeDuplicates(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i)))
                    list.remove(j);
            }
        }
        return list;
    }

    /**
     * 截取字节数组
     *
     * @param src   源字节数组
     * @param begin 开始截取的位置
     * @param count 从begin开始截取count个字节
     * @return 截取的字节数组
     */
    private byte[] subBytes(byte[] src, int begin, int count) {
        // There is no bounds check: begin plus count beyond src.length throws
        // ArrayIndexOutOfBoundsException.
        byte[] bs = new byte[count];
        for (int i = 0; i < count; i++) {
            bs[i] = src[i + begin];
        }
        return bs;
    }

    private long getTimeSeconds(int tp) {
        // calendar's day comes from the picker at 00:00, but its seconds and milliseconds keep the
        // values set when it was created in onCreate.
        return tp == 1 ?
                (new Date().getTime() / 1000) : calendar.getTime().getTime() / 1000;
    }

    private long parseTimeSeconds(String timeString) {
        long time;
        // Empty input yields the current epoch second; a parse failure prints the trace and
        // returns the fallback 1. The Timestamp wrap carries the same milliseconds as the parsed
        // Date.
        if (TextUtils.isEmpty(timeString)) {
            time = (new Date().getTime() / 1000);
        } else {
            time = 1L;
            try {
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = simpleDate.parse(timeString);
                Timestamp timestamp = new Timestamp(d.getTime());
                time = timestamp.getTime() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        };
        // The picker opens on calendar's day; the confirm button gets its own listener that copies
        // the picked day into calendar at 00:00, and the cancel button dismisses the dialog.
        datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.account_name_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                calendar.set(datePicker.getYear(), (datePicker.getMonth()), datePicker.getDayOfMonth(), 0, 0);
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.name_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.setTitle(R.string.family_invite_time);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        Calendar c = Calendar.getInstance();
        // The minimum is one second before now so today stays selectable; the maximum is a month
        // ahead minus one day, so opened on the 15th the last choice is the 14th of next month.
        datePicker.setMinDate(c.getTimeInMillis() - 1000);
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DATE, -1);
        datePicker.setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * 生成二维码图片
     *
     * @param url  二维码内容
     * @param size 图片边长
     * @return 二维码图片，失败时为 null
     */
    private Bitmap createQrBitmap(String url, int size) {
        try {
            // An empty text or a WriterException gives null, and callers then skip setImageBitmap.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 drops the quiet-zone border, so the modules fill the whole square.
            hints.put(EncodeHintType.MARGIN, 0);  //设置白边宽度
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major buffer where module (x, y) lands at index y*size+x; at size 500 it holds
            // 250,000 ints, about 1 MB.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = Color.BLACK;
                    } else {
                        pixels[y * size + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixels only when the field holds an image that has not been recycled
        // yet.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
