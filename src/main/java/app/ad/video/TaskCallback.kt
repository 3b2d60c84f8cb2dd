/*
 * Callback for a task's outcome: failure code and message, or TaskResult.
 */
package app.ad.video

import com.lorradex.toolsapp.http.bean.TaskResult

/**
 * @Description: 执行任务回调接口
 * @Name: TaskCallback
 */
interface TaskCallback {
    fun onFailure(code: Int, msg: String)

    fun onSuccess(result: TaskResult)
}
