/*
 * Shows one day at a time: the date line is written at once, and the almanac texts are filled in
 * when AlmanacLoader returns them for that date. The previous and next buttons step day by one and
 * go through showDay, which onViewCreated also calls for the first display. Each showDay cancels
 * the running load before it starts another, so an older day's result cannot overwrite a newer
 * one. Loads run in the view's lifecycle scope and stop when the view is destroyed.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.almanac.AlmanacLoader
import com.lorradex.calendarview.data.bean.AlmanacDataBean
import com.lorradex.toolsapp.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

/**
 * 日历: the almanac of the chosen day (today at first; the arrows step a day back or forth).
 */
class CalendarFragment : Fragment() {

    /**
     * ViewModelProvider(this) scopes the loader to this fragment, so it survives configuration
     * changes. The lazy delegate creates it on first use.
     */
    private val loader by lazy { ViewModelProvider(this).get(AlmanacLoader::class.java) }
    private var loadJob: Job? = null

    /**
     * Starts at today's date when the fragment is constructed and keeps its value even while no
     * view exists.
     */
    var day: LocalDate = LocalDate.now()
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_prev_day).setOnClickListener { showDay(day.minusDays(1)) }
        view.findViewById<View>(R.id.tv_next_day).setOnClickListener { showDay(day.plusDays(1)) }
        showDay(day)
    }

    /**
     * Shows the date at once and the almanac when it is loaded; a newer choice cancels an older load.
     */
    fun showDay(date: LocalDate) {
        day = date
        // The date is stored before this return, so a call made without a view is still shown
        // later by onViewCreated.
        val root = view ?: return
        text(root, R.id.tv_calendar_date, getString(R.string.calendar_date, date.year, date.monthValue, date.dayOfMonth))
        loadJob?.cancel()
        // Jobs started here are cancelled when the view is destroyed, so showAlmanac never writes
        // into a destroyed view's root.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            val bean = loader.loadAlmanac(root.context.applicationContext, date)
            showAlmanac(root, bean)
        }
    }

    private fun showAlmanac(root: View, bean: AlmanacDataBean) {
        // orEmpty turns a missing field into an empty value, so the label shows nothing instead of
        // the word null.
        text(root, R.id.tv_pzbj, getString(R.string.almanac_pzbj, bean.pzbj.orEmpty()))
        text(root, R.id.tv_jsyq, getString(R.string.almanac_jsyq, bean.jsyq.orEmpty()))
        text(root, R.id.tv_xsyj, getString(R.string.almanac_xsyj, bean.xsyj.orEmpty()))
        text(root, R.id.tv_taishen, getString(R.string.almanac_taishen, bean.taishen.orEmpty()))
        text(root, R.id.tv_wx, getString(R.string.almanac_wx, bean.wx.orEmpty()))
        text(root, R.id.tv_cs, getString(R.string.almanac_cs, bean.cs.orEmpty()))
        text(root, R.id.tv_zhishen, getString(R.string.almanac_zhishen, bean.zhishen.orEmpty()))
        text(root, R.id.tv_jianchu, getString(R.string.almanac_jianchu, bean.jianchu.orEmpty()))
        text(root, R.id.tv_stars28, getString(R.string.almanac_stars28, bean.stars28.orEmpty()))
    }

    private fun text(root: View, id: Int, value: String) {
        root.findViewById<TextView>(id).text = value
    }
}
