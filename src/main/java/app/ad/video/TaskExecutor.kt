/*
 * Strategy interface that runs a task by id with a bid price, video flag and hbPrice, reporting
 * through an optional TaskCallback.
 */
package app.ad.video

/**
 * 任务执行策略接口
 */
interface TaskExecutor {
    fun doTask(taskId: Int, bidingPrice: String?, isVideo: Boolean, hbPrice: Long, callback: TaskCallback?, isPuchCard: Boolean = false);

    fun doHomeTask(taskId: Int, bidingPrice: String?, isVideo: Boolean, hbPrice: Long, callback: TaskCallback?, isPuchCard: Boolean = false, isLast: Boolean = false);
}
