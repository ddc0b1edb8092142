/*
 * Loads infrared lookup tables bundled as JSON assets. Each public getter picks an asset path from
 * SrcPath and passes it to one of three parsers. Each parser reads the whole file with getJson,
 * parses it on a freshly started thread and hands the result to the caller's loader. The getters
 * return at once, and the loader runs later on that worker thread, so a loader that touches views
 * must post back to the main thread itself. Nothing is cached: every call rereads and reparses its
 * asset. Bad elements are logged and skipped; if the top-level array cannot be parsed, the loader
 * is never called.
 */
package com.eltezo.ir.etutil;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Reads the named asset line by line into one string; try-with-resources closes the reader
     * even when reading fails.
     */
    private static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // InputStreamReader uses the platform default charset here, so the assets are decoded with
        // it.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators and none are added back, so lines are joined
                // directly; JSON tolerates this because line breaks only ever sit between tokens
                // as whitespace.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an open or read error the text read so far, possibly none, is returned, and the
            // caller's JSON parse then decides the outcome.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Turns a command data asset into a list of decrypted strings, one per array element whose
     * "cmd" field is present and decrypts without error.
     */
    private static void parseCmdData(final Context context, final String fileName, final ICmdData loader) {
        // Each call starts its own thread, so concurrent calls parse in parallel and may deliver
        // their results in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonData = getJson(context, fileName);
                JSONArray jsonArray;
                List<String> orderList = new ArrayList<>();
                try {
                    jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject sits outside the inner try, as in the other two parsers:
                        // one element that is not an object throws to the outer catch and the
                        // loader is not called at all.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            String cmd = jsonObject.getString("cmd");
                            try {
                                // Skipped elements leave no gap, so list positions can drift from
                                // array positions: with three elements where the second fails to
                                // decrypt, the third lands at index 1.
                                cmd = AESUtil.decrypt(cmd);
                                orderList.add(cmd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // With a null loader the file is still read and parsed, and the result is
                    // dropped.
                    if (loader != null) {
                        loader.loadCmdData(orderList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Builds parallel lists of localized brand names and their "data" values, keeping an element
     * only when its name key and data array both parse.
     */
    private static void parseBrandList(final Context context, final String fileName, final IBrand loader) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // LanguageUtil returns true for every language but English, so the "ch" name is
                // read unless the default locale's language is English.
                boolean isLocaleChinese = LanguageUtil.getLocaleLanguage();
                String jsonData = getJson(context, fileName);
                JSONArray jsonArray;
                List<String> brandList = new ArrayList<>();
                List<List<String>> allBrandList = new ArrayList<>();
                try {
                    jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            String brandName;
                            if (isLocaleChinese) {
                                brandName = jsonObject.getString("ch");
                            } else {
                                brandName = jsonObject.getString("en");
                            }
                            // indexList at each position belongs to brandList at the same
                            // position.
                            List<String> indexList = new ArrayList<>();
                            JSONArray indexJSONArray = jsonObject.getJSONArray("data");
                            for (int j = 0; j < indexJSONArray.length(); j++) {
                                // j always equals the list size here, so the insert is a plain
                                // append; toString turns a numeric entry such as 12 into "12".
                                indexList.add(j, indexJSONArray.get(j).toString());
                            }
                            // These appends come only after the name and every data value were
                            // read, so a failing element adds to neither list and the two stay the
                            // same length.
                            brandList.add(brandName);
                            allBrandList.add(indexList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (loader != null) {
                        loader.loadBrand(brandList, allBrandList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Works like parseBrandList, but each element's "information" array yields a "number" list and
     * a "type" list, returned together in a map beside the name list.
     */
    private static void parseModelList(final Context context, final String fileName, final IModel loader) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isLocaleChinese = LanguageUtil.getLocaleLanguage();
                String jsonData = getJson(context, fileName);
                JSONArray jsonArray;
                List<String> modelList = new ArrayList<>();
                Map<String, List<List<String>>> map = new HashMap<>();
                List<List<String>> allIndexList = new ArrayList<>();
                List<List<String>> allTypeList = new ArrayList<>();
                try {
                    jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            String brandName;
                            if (isLocaleChinese) {
                                brandName = jsonObject.getString("ch");
                            } else {
                                brandName = jsonObject.getString("en");
                            }
                            List<String> indexList = new ArrayList<>();
                            List<String> typeList = new ArrayList<>();
                            JSONArray indexJSONArray = jsonObject.getJSONArray("information");
                            for (int j = 0; j < indexJSONArray.length(); j++) {
                                JSONObject indexJSONObject = indexJSONArray.getJSONObject(j);
                                // A missing "number" or "type" in any one entry throws before the
                                // outer lists are touched, dropping the whole brand element from
                                // all three lists.
                                String index = indexJSONObject.getString("number");
                                String type = indexJSONObject.getString("type");
                                indexList.add(j, index);
                                typeList.add(j, type);

                            }
                            // Each position in both outer lists matches the same position in
                            // modelList, because all three are filled together from one element.
                            modelList.add(brandName);
                            allIndexList.add(indexList);
                            allTypeList.add(typeList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Once the loop completes the map holds both keys, even when every element was
                    // skipped and the lists are empty.
                    map.put("allIndexList", allIndexList);
                    map.put("allTypeList", allTypeList);
                    if (loader != null) {
                        loader.loadModel(modelList, map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Each getter only selects an asset path by device kind; threading, parsing and error handling
     * all happen in the shared parse methods.
     */
    public static void getCmdListAir(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_AIR, loader);
    }

    public static void getCmdListDvd(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_DVD, loader);
    }

    public static void getCmdListFan(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_FAN, loader);
    }

    public static void getCmdListNetSetTopBox(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_WSTB, loader);
    }

    public static void getCmdListPeojector(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_PJT, loader);
    }

    public static void getCmdListSetTopBox(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_STB, loader);
    }

    public static void getCmdListTV(Context context, ICmdData loader) {
        parseCmdData(context, SrcPath.DATA_TV, loader);
    }


    public static void getBrandListAir(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_AIR, loader);
    }

    public static void getBrandListDvd(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_DVD, loader);
    }

    public static void getBrandListFan(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_FAN, loader);
    }

    public static void getBrandListNetSetTopBox(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_WSTB, loader);
    }

    public static void getBrandListPeojector(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_PJT, loader);
    }

    public static void getBrandListSetTopBox(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_STB, loader);
    }

    public static void getBrandListTV(Context context, IBrand loader) {
        parseBrandList(context, SrcPath.BRADN_TV, loader);
    }


    public static void getModelListAir(Context context, IModel loader) {
        parseModelList(context, SrcPath.MODEL_AIR, loader);
    }

    public static void getModelListDvd(Context context, IModel loader) {
        parseModelList(context, SrcPath.MODEL_DVD, loader);
    }

    public static void getModelListNetSetTopBox(Context context, IModel loader) {
        parseModelList(context, SrcPath.MODEL_WSTB, loader);
    }

    public static void getModelListTV(Context context, IModel loader) {
        parseModelList(context, SrcPath.MODEL_TV, loader);
    }

}
