package app.task.ui

import android.view.View
import app.redpacket.dialog.TaskRewardDialog
import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Task
import com.lorradex.toolsapp.http.bean.TaskState
import e.j.a.b.a.r
import e.j.a.b.a.z.d_2
import k.b.a.c_2

class TaskClickListener : d_2 {
    override fun a(adapter: r<*, *>, view: View, position: Int) {
        when (view.id) {
            // Only clicks on actv_lead_ingots are handled; other child views do nothing.
            R.id.actv_lead_ingots -> {
                // Every item at this position must be a Task; any other type throws
                // ClassCastException.
                val task = adapter.H()[position] as Task
                // States other than GET and TO_COMPLETE are ignored.
                when (task.taskState) {
                    TaskState.GET -> {
                        val videoRewardDialog = TaskRewardDialog(view.context)
                        videoRewardDialog.show()

                        videoRewardDialog.setPageType("rwvideo")
                        videoRewardDialog.setTaskIds(task.task, task.f_task)
                        videoRewardDialog.setClaimText(task.f_num.toInt())
                        videoRewardDialog.updateCounts(task.num.toInt(), task.gold.toInt())
                    }
                    TaskState.TO_COMPLETE -> c_2.f().q("tab_video")
                    else -> {}
                }
            }
        }
    }
}
