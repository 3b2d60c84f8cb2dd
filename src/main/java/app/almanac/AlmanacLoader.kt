/*
 * Assembles one day's almanac record for a given date. Most fields are computed through
 * CalendarUtils. The three extra fields come from AlmanacRepository. The date is passed on
 * unchanged, even when it is null.
 */
package app.almanac

import android.content.Context
import app.calendar.util.AlmanacRepository
import app.calendar.util.CalendarUtils
import app.viewmodel.ApiViewModel
import com.lorradex.calendarview.data.bean.AlmanacDataBean
import org.threeten.bp.LocalDate

class AlmanacLoader: ApiViewModel() {

    suspend fun loadAlmanac(context: Context, localDate: LocalDate?): AlmanacDataBean {
        val bean= AlmanacDataBean()
        bean.pzbj = CalendarUtils.getPengZuBaiJi(localDate)
        // When the repository returns null, the safe calls below leave the three extra fields null
        // instead of failing.
        val extras = AlmanacRepository.loadDailyExtras(context, localDate)
        //吉神要求
        bean.jsyq = extras?.jsyq;
        //宜忌建议
        bean.xsyj = extras?.xsyj;
        //胎神占方
        bean.taishen = extras?.taishen;
        //五行
        bean.wx = CalendarUtils.getWuxing(localDate)
        //冲煞
        bean.cs = CalendarUtils.getChongSha(localDate)
        //值神
        bean.zhishen = CalendarUtils.getZhiShen(localDate)
        //建除
        bean.jianchu = CalendarUtils.getJianChu(localDate)
        //星宿
        bean.stars28 = CalendarUtils.getStars28(localDate)
        return bean
    }

}
