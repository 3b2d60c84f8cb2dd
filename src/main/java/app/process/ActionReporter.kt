/*
 * Sends user action events and page enter and exit events to the XMLog analytics library.
 */
package app.process

import android.util.Log
import com.xm.xmlog.XMLogAgent
import com.xm.xmlog.XMLogManager
import com.xm.xmlog.bean.XMActivityBean
import kotlin.jvm.JvmStatic

object ActionReporter {

    enum class ActionType {
        SHOW,
        CLICK,
        CLOSE
    }

    @JvmStatic
    fun reportAction(actentryid: String ,subactid: String? = "null" ,type: ActionType = ActionType.CLICK){
        // Maps the type to the event name the log expects: CLICK becomes click, SHOW becomes show
        // and anything else becomes close.
        val eventType = if(type  == ActionType.CLICK){
            "click"
        }else if(type  == ActionType.SHOW){
            "show"
        }else{
            "close"
        }

        // Fields not passed in are sent as the literal string "null", and subactid defaults to
        // that same string; entrytype is always entry.
        val xmActivityBean = XMActivityBean.Builder().setActentryid(actentryid).setEntrytype("entry")
            .setActid("null").setSubactid(subactid).setMaterialid("null").setType(eventType).build()
        XMLogManager.getInstance().reportActivityLog(xmActivityBean)

        Log.d("xm_report","actionReport: =====" + actentryid + "    type==" + type)
    }

    fun reportPageExit(pageId: String ,isActivity: Boolean){
        // Activities are reported with onResume and onPause, other pages with onPageStart and
        // onPageEnd, so the enter and exit calls for one page should pass the same isActivity.
        if(isActivity){
            XMLogAgent.onPause(pageId)
        }else{
            XMLogAgent.onPageEnd(pageId)
        }
    }

    fun reportPageEnter(pageId: String ,isActivity: Boolean){
        if(isActivity){
            XMLogAgent.onResume(pageId)
        }else{
            XMLogAgent.onPageStart(pageId)
        }
    }

    fun reportActivity(actentryid: String, entrytype: String, actid: String, subactid: String, materialid: String, type: String){
        // Passes every field through unchanged, for callers that need values other than the fixed
        // ones reportAction sends.
        val xmActivityBean = XMActivityBean.Builder().setActentryid(actentryid).setEntrytype(entrytype)
            .setActid(actid).setSubactid(subactid).setMaterialid(materialid).setType(type).build()
        XMLogManager.getInstance().reportActivityLog(xmActivityBean)
    }
}
