/*
 * Builds the IrKey list for one remote model by looking up a code value for each key code in a raw
 * data string. getKeys picks a generator by device type. Each generator walks a fixed run of key
 * codes, asks a parser for that code's bytes at cmdDataIndex, and stores the key code, the bytes
 * and irDeviceId. Results are returned directly, and the view held by the base class is not used.
 */
package com.eltezo.ir.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eltezo.ir.bean.IrKey;
import com.eltezo.ir.etclass.ParseSTB;
import com.eltezo.ir.etclass.ParseTV;
import com.eltezo.ir.presview.GetIrKeysFromLocalPresView;
import com.eltezo.ir.utils.AirUtils;

import java.util.ArrayList;
import java.util.List;

public class GetIrKeysFromLocalPresenter extends BasePresenter<GetIrKeysFromLocalPresView> {
    public GetIrKeysFromLocalPresenter(Object targetObj,
                                       GetIrKeysFromLocalPresView getIrKeysFromLocalPresView) {
        super(targetObj, getIrKeysFromLocalPresView);
    }

    /**
     * 获取某个品牌下该型号的所有按键
     * @param context
     * @param irDeviceId 设备id例如(遥控器，手机无IrDeviceId = null)
     * @param irDeviceType
     * @param cmdDataIndex
     * @return
     */
    public List<IrKey> getKeys(Context context,
                               String irDeviceId,
                          int irDeviceType,
                          int cmdDataIndex,
                          String originData) {

            List<IrKey> irKeys = null;
            // Empty raw data, or a device type with no generator, yields an empty list rather than
            // null.
            if (TextUtils.isEmpty(originData)) {
                irKeys = new ArrayList<IrKey>(0);
            } else {
                switch (irDeviceType) {
                    case 64258:
                        irKeys = generateTvKeys(context, irDeviceId,
                                cmdDataIndex, originData);
                        break;
                    case 64259:
                        irKeys = generateStbKeys(context, irDeviceId,
                                cmdDataIndex, originData);
                        break;
                    case 64257:
                        irKeys = generateAirKeys(context, irDeviceId,
                                cmdDataIndex, originData);
                        break;
                    default:
                        irKeys = new ArrayList<IrKey>(0);
                        break;
                }
            }
            return irKeys;
    }

    /**
     * Produces seven keys with consecutive codes 49153 to 49159, each looked up through
     * AirUtils.search.
     */
    private List<IrKey> generateAirKeys(Context context,
                                        String irDeviceId,
                               int cmdDataIndex,
                               String originData) {
        List<IrKey> irKeys = new ArrayList<IrKey>();
        AirUtils airUtils = new AirUtils();
        int temp_key   = 49153;
        int count_airControls = 7;

        for (int i = 0; i < count_airControls; i++) {
            byte[] brandKey = null;
            try {
                brandKey = airUtils.search(cmdDataIndex,
                        originData, temp_key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Added even when the lookup threw or returned null, so the list always holds one key
            // per code, in code order, possibly with null bytes.
            IrKey key = new IrKey();
            key.setKeyCode("" + temp_key);
            key.setCodeValue(brandKey);
            key.setIrDeviceId(irDeviceId);
            irKeys.add(key);

            temp_key++;
        }
        return irKeys;
    }



    /**
     * Produces twenty-five keys starting at 8193 and stepping by 2: 8193, 8195, up to 8241 (8193 +
     * 24 × 2), each parsed with ParseTV.
     */
    private List<IrKey> generateTvKeys(Context context,
                                       String irDeviceId,
                          int cmdDataIndex,
                          String originData) {
        List<IrKey> irKeys = new ArrayList<IrKey>();
        AirUtils airUtils = new AirUtils();
        int temp_key   = 8193;
        int count_tvControls = 25;
        for (int i = 0; i < count_tvControls; i++) {
            byte[] brandKey = null;
            try {
                brandKey = ParseTV.search(cmdDataIndex, originData, temp_key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            IrKey key = new IrKey();
            key.setKeyCode("" + temp_key);
            key.setCodeValue(brandKey);
            key.setIrDeviceId(irDeviceId);
            irKeys.add(key);

            // Because of the step of 2, only odd codes are requested and the even codes in between
            // are skipped.
            temp_key += 2;
        }
        return irKeys;
    }

    /**
     * Produces twenty-three keys from 16385 in steps of 2, ending at 16429 (16385 + 22 × 2), each
     * parsed with ParseSTB. As in the other generators, a failed lookup still produces a key with
     * null bytes.
     */
    private List<IrKey> generateStbKeys(Context context,
                                        String irDeviceId,
                           int cmdDataIndex,
                           String originData) {
        List<IrKey> irKeys = new ArrayList<IrKey>();
        AirUtils airUtils = new AirUtils();
        int temp_key   = 16385;
        int count_tvControls = 23;

        for (int i = 0; i < count_tvControls; i++) {
            byte[] brandKey = null;
            try {
                brandKey = ParseSTB.search(cmdDataIndex, originData, temp_key);
                if (brandKey != null) {
                    String codeValue = new String(brandKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            IrKey key = new IrKey();
            key.setKeyCode("" + temp_key);
            key.setCodeValue(brandKey);
            key.setIrDeviceId(irDeviceId);
            irKeys.add(key);

            temp_key += 2;
        }
        return irKeys;
    }




}
