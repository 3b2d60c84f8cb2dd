/*
 * Converts between epoch milliseconds, java.util.Date and formatted text, and compares instants by
 * calendar day. Every method builds its own SimpleDateFormat, which uses the default time zone and
 * locale. Day comparisons format each instant as yyyy-MM-dd. Where a count is needed, that text is
 * parsed back to local midnight. Most methods catch exceptions and fall back to 0, false or
 * "00:00". formatMillis lets exceptions propagate, and daysBetween builds on it and on
 * daysBetweenDates.
 */
package app.ui.util

import app.util2.orDefault
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {

    //字符串指定格式时间 转成时间戳 yyyy-MM-dd HH:mm:ss
    fun parseDate(date: String?, format: String = ""): Long {
        var timestamp: Long
        try {
            // Any failure here or in parse, including text that doesn't match the pattern, gives
            // 0, the same value as the epoch itself.
            val df = SimpleDateFormat(orDefault(format, "yyyy-MM-dd HH:mm:ss"))
            val d = df.parse(date)
            timestamp = d.time
        } catch (e: Exception) {
            e.printStackTrace()
            timestamp = 0
        }
        return timestamp
    }

    //获取两个时间戳相差的天数
    @Throws(ParseException::class)
    fun daysBetween(day1: Long, day2: Long): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Formatting to the day-only pattern and parsing back drops the time of day, so 23:00 on
        // one day and 01:00 on the next count as 1 day, not 0.
        val smdate = sdf.parse(formatMillis(day1, "yyyy-MM-dd"))
        val bdate = sdf.parse(formatMillis(day2, "yyyy-MM-dd"))
        return Math.abs(daysBetweenDates(smdate, bdate))
    }

    /**
     * 计算两个时间差，返回的是的天数
     *
     * @param smdate 较早的时间
     * @param bdate  较晚的时间
     * @return 差几天
     */
    fun daysBetweenDates(smdate: Date, bdate: Date): Int {
        var r = 0
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val smdate2 = sdf.parse(sdf.format(smdate))
            val bdate2 = sdf.parse(sdf.format(bdate))
            val cal = Calendar.getInstance()
            cal.time = smdate2
            val time1 = cal.timeInMillis
            cal.time = bdate2
            val time2 = cal.timeInMillis
            // There are 86,400,000 ms in a day. The quotient is rounded to the nearest whole day,
            // and the result is negative when smdate is later.
            val between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24))
            // On any exception r stays 0, so a failure reads the same as two instants on the same
            // day.
            r = between_days.toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return r
    }

    //判断安装时间是否在起止日期之间
    fun isInstallInRange(
        installdate: Long,
        newInstallStart: String,
        newInstallEnd: String
    ): Boolean {
        var flag = false
        try {
            val sdf: DateFormat = SimpleDateFormat("yyyyMMdd")
            val calendar = Calendar.getInstance()
            // Both bounds use the compact yyyyMMdd pattern, and a bound that fails to parse leaves
            // flag false.
            calendar.time = sdf.parse(newInstallStart)
            //将小时至0
            calendar[Calendar.HOUR_OF_DAY] = 0
            //将分钟至0
            calendar[Calendar.MINUTE] = 0
            //将毫秒至0
            calendar[Calendar.MILLISECOND] = 0
            val inStartTime = calendar.timeInMillis
            calendar.time = sdf.parse(newInstallEnd)
            //将小时至23
            calendar[Calendar.HOUR_OF_DAY] = 23
            //将分钟至59
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            //将毫秒至59
            calendar[Calendar.MILLISECOND] = 59
            val inEndTime = calendar.timeInMillis
            // Both comparisons are strict, so an install at exactly the computed start or end
            // instant counts as out of range.
            if (installdate > inStartTime && installdate < inEndTime) {
                flag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }

    //判断两个时间戳是否是同一天
    fun isSameDay(millis1: Long, millis2: Long): Boolean {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            // Two instants match when they format to the same day string in the default time zone,
            // so the answer depends on the device's zone.
            val atime = format.format(Date(millis1))
            val btime = format.format(Date(millis2))
            if (atime == btime) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //判断时间戳是否是今天
    fun isToday(time: Long): Boolean {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            val atime = format.format(Date())
            val btime = format.format(Date(time))
            if (atime == btime) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 时间转为字符串格式
     */
    fun formatTime(date: Long, format: String): String {
        var info = "00:00"
        try {
            val simpleDate = SimpleDateFormat(orDefault(format, "yyyy-MM-dd HH:mm:ss"))
            // The Long is passed as a Number, which SimpleDateFormat treats as epoch milliseconds.
            info = simpleDate.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return info
    }

    /**
     * 格式化时间
     *
     * @param millis 时间戳
     * @param format 格式
     * @return 字符串
     */
    fun formatMillis(millis: Long, format: String = ""): String {
        var f = format
        if (f.isEmpty()) {
            f = "yyyy-MM-dd HH:mm:ss"
        }
        // An invalid non-empty pattern throws here and reaches the caller, unlike in formatTime.
        val sdf = SimpleDateFormat(f)
        return sdf.format(millis)
    }

}
