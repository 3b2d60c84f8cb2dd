/*
 * Handles taps on the claim button of a task row. A task in the GET state opens a TaskRewardDialog
 * filled from the task's fields, while a task in TO_COMPLETE posts the string tab_video on the
 * default EventBus for a subscriber to act on.
 */
package app.task.ui

import android.view.View
import app.redpacket.dialog.TaskRewardDialog
import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Task
import com.lorradex.toolsapp.http.bean.TaskState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import org.greenrobot.eventbus.EventBus

class TaskClickListener : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.actv_lead_ingots -> {
                // The cast throws ClassCastException if the adapter holds anything other than Task
                // items at this position.
                val task = adapter.data[position] as Task
                when (task.taskState) {
                    TaskState.GET -> {
                        val videoRewardDialog = TaskRewardDialog(view.context)
                        videoRewardDialog.show()

                        videoRewardDialog.setPageType("rwvideo")
                        videoRewardDialog.setTaskIds(task.task, task.f_task)
                        videoRewardDialog.setClaimText(task.f_num.toInt())
                        videoRewardDialog.updateCounts(task.num.toInt(), task.gold.toInt())
                    }
                    TaskState.TO_COMPLETE -> EventBus.getDefault().post("tab_video")
                    else -> {}
                }
            }
        }
    }
}
