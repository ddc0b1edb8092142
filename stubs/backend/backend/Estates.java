// Stands in for the app's own backend: start-up config, estate choice (basedata), navigation/function configs, home modules.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Estates {

    private final Store st;

    private Estates(Store st) {
        this.st = st;
    }

    static void register(BackendServer s) {
        Estates e = new Estates(s.store);
        s.route("config/queryLatestConfigList", e::latestConfigs);
        s.route("main/startPageInfo", e::startPage);
        s.route("butler/getNavigationConfig", e::navigations);
        s.route("butler/getFunctionConfig", e::functions);
        s.route("butler/updateUserFuntionConfig", e::updateFunctions);
        s.route("basedata/getHotCityFromRedis", e::hotCities);
        s.route("basedata/getCityByProvinceCode", e::citiesOfProvince);
        s.route("basedata/getCityByCityName", e::citiesByName);
        s.route("basedata/getTownWithCityCode", e::townsOfCity);
        s.route("basedata/getUnitListByTown", e::unitsOfTown);
        s.route("basedata/getUnitByName", e::unitsByName);
        s.route("basedata/queryUnitList", e::unitList);
        s.route("basedata/getCityPlateNumPrefixByUnitId", e::platePrefix);
        s.route("basedata/getUnitSmartHomeModels", e::smartHomeModels);
        s.route("wygl/queryunit", e::unitElement);
        s.route("property/queryUnitInfoByUnitId", e::unitElement);
        s.route("advert/listBySize", e::mainAdverts);
        s.route("advert/listByMiddle", e::middleAdverts);
        s.route("advert/listByPositionNew", e::moduleAdverts);
    }

    /** Config items the operators published (none unless a test adds some to Store.configItems). */
    private Object latestConfigs(BackendServer.Req r) {
        return ok(new ArrayList<>(st.configItems));
    }

    private Object startPage(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        return ok(obj("imageUrls", new ArrayList<>(e.startPageImages), "linkUrl", ""));
    }

    private Object navigations(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("areaId"));
        if (e == null) return bad("小区不存在");
        List<Map<String, Object>> list = new ArrayList<>(e.navigations);
        list.sort(Comparator.comparingInt(m -> (Integer) m.get("sortNum")));
        return ok(list);
    }

    /** The estate's functions; a signed-in user's own show/sort choices laid over them. */
    private Object functions(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("areaId"));
        if (e == null) return bad("小区不存在");
        Store.User u = st.bySession(r.get("xid"));
        if (r.has("xid") && u == null) return noSession();
        Map<String, int[]> prefs = u == null ? null : u.functionPrefs.get(e.unitId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : e.functions) {
            Map<String, Object> copy = new LinkedHashMap<>(f);
            int[] p = prefs == null ? null : prefs.get(String.valueOf(f.get("functionId")));
            if (p != null) {
                copy.put("isShow", p[0]);
                copy.put("sortNum", p[1]);
            }
            list.add(copy);
        }
        return ok(list);
    }

    /** functions: "functionId,isShow,sortNum;..." */
    private Object updateFunctions(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Estate e = st.estate(r.get("areaId"));
        if (e == null) return bad("小区不存在");
        String data = r.get("functions");
        if (data == null) return bad("缺少功能配置");
        Map<String, int[]> prefs = new LinkedHashMap<>();
        for (String item : data.split(";")) {
            if (item.trim().isEmpty()) continue;
            String[] p = item.split(",");
            try {
                prefs.put(p[0].trim(), new int[]{Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim())});
            } catch (RuntimeException ex) {
                return bad("功能配置格式错误");
            }
        }
        u.functionPrefs.put(e.unitId, prefs);
        return ok(null);
    }

    // ------------------------------------------------------------------ estate choice

    private static Map<String, Object> city(Store.Estate e) {
        return obj("provinceCode", e.provinceCode, "provinceName", e.provinceName,
                "cityCode", e.cityCode, "cityName", e.cityName);
    }

    private static Map<String, Object> town(Store.Estate e) {
        return obj("provinceCode", e.provinceCode, "provinceName", e.provinceName,
                "cityCode", e.cityCode, "cityName", e.cityName,
                "townCode", e.townCode, "townName", e.townName, "openModule", 1);
    }

    /** The unit itself, as router.model.bean.Unit (TownBean-shaped lists get the unit's town fields too). */
    private static Map<String, Object> unit(Store.Estate e) {
        Map<String, Object> m = obj("unitId", e.unitId, "name", e.name,
                "provinceCode", e.provinceCode, "provinceName", e.provinceName,
                "cityCode", e.cityCode, "cityName", e.cityName,
                "townCode", e.townCode, "townName", e.townName, "lat", e.lat, "lng", e.lng);
        return m;
    }

    /** One entry per distinct key, in estate order. */
    private List<Map<String, Object>> distinct(java.util.function.Predicate<Store.Estate> keep,
                                               java.util.function.Function<Store.Estate, String> key,
                                               java.util.function.Function<Store.Estate, Map<String, Object>> shape) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Store.Estate e : st.estates.values()) {
            if (keep.test(e) && !out.containsKey(key.apply(e))) out.put(key.apply(e), shape.apply(e));
        }
        return new ArrayList<>(out.values());
    }

    /** Cities that have estates on this server. */
    private Object hotCities(BackendServer.Req r) {
        return ok(distinct(e -> true, e -> e.cityCode, Estates::city));
    }

    private Object citiesOfProvince(BackendServer.Req r) {
        String code = r.get("provinceCode");
        if (code == null) return bad("缺少省份编码");
        return ok(distinct(e -> code.equals(e.provinceCode), e -> e.cityCode, Estates::city));
    }

    private Object citiesByName(BackendServer.Req r) {
        String name = r.get("cityName");
        if (name == null || name.isEmpty()) return bad("请输入城市名称");
        return ok(distinct(e -> e.cityName.contains(name), e -> e.cityCode, Estates::city));
    }

    private Object townsOfCity(BackendServer.Req r) {
        String code = r.get("cityCode");
        if (code == null) return bad("缺少城市编码");
        return ok(distinct(e -> code.equals(e.cityCode), e -> e.townCode, Estates::town));
    }

    private Object unitsOfTown(BackendServer.Req r) {
        String code = r.get("townCode");
        if (code == null) return bad("缺少区县编码");
        return ok(distinct(e -> code.equals(e.townCode), e -> e.unitId, Estates::unit));
    }

    private Object unitsByName(BackendServer.Req r) {
        String name = r.get("name");
        if (name == null || name.isEmpty()) return bad("请输入小区名称");
        List<Map<String, Object>> list = distinct(e -> e.name.contains(name), e -> e.unitId, Estates::unit);
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    /** cityCode carries the city's name or code; keyword filters the estate name. */
    private Object unitList(BackendServer.Req r) {
        String city = r.get("cityCode");
        String kw = r.has("keyword") ? r.get("keyword") : "";
        List<Map<String, Object>> list = distinct(
                e -> (city == null || city.isEmpty() || city.equals(e.cityCode) || e.cityName.contains(city))
                        && e.name.contains(kw), e -> e.unitId, Estates::unit);
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object platePrefix(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        return ok(e.platePrefix);
    }

    /** No smart-home models are set up for the estate; whether its home page shows messages is its own setting. */
    private Object smartHomeModels(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        return ok(obj("models", new ArrayList<>(), "smartHomeMsgShow", e.smartHomeMsgShow));
    }

    /** The estate's rules: its house-application mode (3 by default: owner's phone reviewed, or the owner's SMS code). */
    private Object unitElement(BackendServer.Req r) {
        Store.Estate e = st.estate(r.has("unitId") ? r.get("unitId") : r.get("id"));
        if (e == null) return bad("小区不存在");
        if (r.has("xid") && st.bySession(r.get("xid")) == null) return noSession();
        return ok(obj("name", e.name, "valid_days", "365", "config", e.config));
    }

    // ------------------------------------------------------------------ home modules

    /** The estate's adverts at a position, oldest first, as ModuleAd carries them. */
    private List<Map<String, Object>> adverts(String unitId, String position) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.adverts) {
            if (a.get("unitId").equals(unitId) && a.get("position").equals(position)) out.add(a);
        }
        return out;
    }

    /** The home page's adverts: top banner, middle images and the featured list (paged). */
    private Object mainAdverts(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        String unitId = r.get("unitId");
        return ok(obj("top", adverts(unitId, "top"), "middle", adverts(unitId, "middle"), "bottom",
                BackendServer.page(adverts(unitId, "bottom"), r.getInt("pageNo", 1), r.getInt("pageSize", 0))));
    }

    private Object middleAdverts(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(adverts(r.get("unitId"), "middle"));
    }

    /** Adverts of a module's location (e.g. "029" the local-sale banner) of an estate, or with a city code those of the city's estates, paged. */
    private Object moduleAdverts(BackendServer.Req r) {
        String unit = r.get("unitId");
        String location = r.has("location") ? r.get("location") : "";
        List<Map<String, Object>> out = new ArrayList<>();
        boolean known = false;
        for (Store.Estate e : st.estates.values()) {
            if (!e.unitId.equals(unit) && (e.cityCode == null || !e.cityCode.equals(unit))) continue;
            known = true;
            out.addAll(adverts(e.unitId, location));
        }
        if (r.has("unitId") && !known) return bad("小区不存在");
        return ok(BackendServer.page(out, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }
}
