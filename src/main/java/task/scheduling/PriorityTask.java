package task.scheduling;

/**
 * 自定义优先级任务接口
 */
public interface PriorityTask extends Runnable {
    /**
     * 名称
     */
    String name();

    /**
     * 优先级
     */
    TaskPriority priority();
}
