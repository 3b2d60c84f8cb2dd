/*
 * Retrofit service with a single GET call whose full address is supplied per request, returning a
 * nullable wrapped JSON object.
 */
package app.calendar.api

import com.google.gson.JsonObject
import com.lorradex.calendarview.http.bean.CalendarBaseResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * @classname: CalendarApi
 */
interface CalendarApi{
    @GET
    suspend  fun fetchData(@Url url:String): CalendarBaseResponse<JsonObject?>?
}
