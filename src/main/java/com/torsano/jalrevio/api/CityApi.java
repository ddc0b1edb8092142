/*
 * Location lookups: cities by province, by name or by popularity, towns by city, and units by
 * town, by name or by keyword. It also serves per-unit smart home models and the plate-number
 * prefix. The drill-down passes a province code to get cities, a city code to get towns and a town
 * code to get units. Every call is a plain GET with query parameters.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.SmartHomeModelList;
import com.torsano.jalrevio.models.TownBean;
import com.torsano.router.model.bean.CityModel;
import com.torsano.router.model.bean.Unit;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CityApi {
    @GET("getCityByProvinceCode")
    Observable<BaseResponse<List<CityModel>>> listCitiesByProvince(@Query("provinceCode") String provinceCode);

    @GET("getTownWithCityCode")
    Observable<BaseResponse<List<TownBean>>> getTownsByCityCode(@Query("cityCode") String cityCode);

    @GET("getUnitListByTown")
    Observable<BaseResponse<List<Unit>>> listUnitsByTown(@Query("townCode") String townCode);

    /**
     * The result is typed as a list of TownBean, not Unit, although the search is on unit names.
     */
    @GET("getUnitByName")
    Observable<BaseResponse<List<TownBean>>> searchUnitsByName(@Query("name") String name,
                                                            @Query("pageNumber") int pageNumber,
                                                            @Query("pageSize") int pageSize);

    @GET("getHotCityFromRedis")
    Observable<BaseResponse<List<CityModel>>> getHotCities();

    /**
     * The Java parameter is named cityName, but its value goes out under the cityCode query key.
     */
    @GET("queryUnitList")
    Observable<BaseResponse<List<Unit>>> listUnits(@Query("cityCode") String cityName,
                                                @Query("keyword") String keyword,
                                                @Query("pageNumber") int pageNumber,
                                                @Query("pageSize") int pageSize);

    @GET("getUnitSmartHomeModels")
    Observable<BaseResponse<SmartHomeModelList>> getSmartHomeModels(@Query("unitId") String unitId);

    @GET("getCityByCityName")
    Observable<BaseResponse<List<CityModel>>> getCitiesByName(@Query("cityName") String cityName);

    @GET("getCityIndexWords")
    Observable<BaseResponse<List<String>>> getCityIndexWords(@Query("cityCode") String cityCode);

    /**
     * Returns the prefix as a bare string and looks it up by unit id, not by city.
     */
    @GET("getCityPlateNumPrefixByUnitId")
    Observable<BaseResponse<String>> getCityPlateNumPrefix(@Query("unitId") String unitId);
}
