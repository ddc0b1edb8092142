/*
 * Loads province and area lists from JSON files in the app assets and caches each list behind a
 * weak reference. A getter reuses the cached list while it is still reachable, and parses the
 * asset again once the garbage collector has cleared it. Callers therefore get a shared list, not
 * a private copy. Parsing uses Gson with the platform default charset. A failed read returns null,
 * and the next call tries the asset again.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsano.jalrevio.models.HiplayAreaBean;
import com.torsano.jalrevio.models.ProvinceBean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

public class AtzoneHandle {
    private static WeakReference<List<HiplayAreaBean>> mHiplayAreaDatas;
    private static WeakReference<List<ProvinceBean>> mProvinceData;

    /**
     * 获取省份数据，优先使用缓存
     */
    public static List<ProvinceBean> getAllProvinceData(Context mContext) {
        List<ProvinceBean> zones_data;
        // Reloads when nothing was cached yet or the weakly held list has been collected. The new
        // list is held only weakly, so it stays cached only while some caller keeps a reference to
        // it.
        if (mProvinceData == null || mProvinceData.get() == null) {
            zones_data = getProvinceDataFromAssets(mContext, "provinces.txt");
            mProvinceData = new WeakReference<List<ProvinceBean>>(zones_data);
        } else {
            zones_data = mProvinceData.get();
        }
        return zones_data;
    }



    public static List<HiplayAreaBean> getHiplayAreaData(Context context) {
        List<HiplayAreaBean> datas = null;
        if (mHiplayAreaDatas == null || mHiplayAreaDatas.get() == null) {
            datas = getAreaDataFromAssets(context, "area.txt");
            mHiplayAreaDatas = new WeakReference<List<HiplayAreaBean>>(datas);
        } else {
            datas = mHiplayAreaDatas.get();
        }
        return datas;
    }

    /**
     * Reads the named asset through a 4 KB buffer and maps the JSON array onto ProvinceBean items.
     * An IOException is printed, the streams are closed, and the method returns null.
     */
    private static List<ProvinceBean> getProvinceDataFromAssets(Context mContext, String name) {
        InputStream in = null;
        BufferedInputStream bis = null;
        try {
            in = mContext.getAssets().open(name);
            bis = new BufferedInputStream(in, 1024 * 4);

            Gson gson = new Gson();
            InputStreamReader reader = new InputStreamReader(bis, Charset.defaultCharset());
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build a List of ProvinceBean instead of untyped maps.
            Type typeOfT = new TypeToken<List<ProvinceBean>>() {
            }.getType();
            return gson.fromJson(reader, typeOfT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Follows the same read-and-parse path as the province loader but produces HiplayAreaBean
     * items. It returns null if the asset cannot be opened or read.
     */
    private static List<HiplayAreaBean> getAreaDataFromAssets(Context context, String name) {
        InputStream in = null;
        BufferedInputStream bis = null;
        try {
            in = context.getAssets().open(name);
            bis = new BufferedInputStream(in, 1024 * 4);
            Gson gson = new Gson();
            InputStreamReader reader = new InputStreamReader(bis, Charset.defaultCharset());
            Type typeOfT = new TypeToken<List<HiplayAreaBean>>() {
            }.getType();
            return gson.fromJson(reader, typeOfT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bis != null) {
                    bis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
