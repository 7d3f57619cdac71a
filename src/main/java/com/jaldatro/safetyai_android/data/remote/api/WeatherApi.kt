package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.data.remote.dto.ForecastRow
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getCurrentForDevice and getCurrentByCoords use the same path, and only the second adds lat and
 * lon. Both forecast calls always send hours, which defaults to 6. The workPlanId path value is
 * URL-encoded.
 */
interface WeatherApi {

    /** GET device/weather/forecast — 기본 6시간 예보 */
    @GET("device/weather/forecast")
    suspend fun getForecast(@Query("hours") hours: Int = 6): List<ForecastRow>

    /** GET device/weather/current — 디바이스 기준 현재 날씨 */
    @GET("device/weather/current")
    suspend fun getCurrentForDevice(): CurrentWeather

    /** GET device/weather/current?lat=&lon= — 좌표 기반 */
    @GET("device/weather/current")
    suspend fun getCurrentByCoords(
        @Query("lat") lat: Double, @Query("lon") lon: Double,
    ): CurrentWeather

    /** 작업계획 작업장소 현재 날씨 */
    @GET("admin/weather/work-plan/{id}")
    suspend fun getCurrentForWorkPlan(@Path("id") workPlanId: String): CurrentWeather

    /** 작업계획 작업장소 예보 */
    @GET("admin/weather/work-plan/{id}/forecast")
    suspend fun getForecastForWorkPlan(
        @Path("id") workPlanId: String, @Query("hours") hours: Int = 6,
    ): List<ForecastRow>
}
