package app.calendar.util

import android.content.Context
import app.calendar.api.CalendarApi
import app.calendar.api.CalendarApiClient
import com.google.gson.Gson
import com.lorradex.calendarview.data.bean.AlmanacDataBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

/**
 * The day texts that cannot be computed from the date (吉神宜趋, 凶神宜忌, 胎神) come from the
 * calendar host.
 */
object AlmanacRepository {

    /**
     * Null for a null date, a failed request or an answer with a non-zero code.
     */
    suspend fun loadDailyExtras(context: Context, date: LocalDate?): AlmanacDataBean? {
        if (date == null) return null
        return withContext(Dispatchers.IO) {
            try {
                // Built per call, so a changed server setting is followed.
                val api = CalendarApiClient.createService(CalendarApi::class.java)
                val response = api.fetchData("almanac?date=$date")
                val data = response?.data
                if (response?.code != 0 || data == null) null
                else Gson().fromJson(data, AlmanacDataBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
