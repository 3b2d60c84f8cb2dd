/*
 * Lists four task priority levels, declared from IMMEDIATE through LOW.
 */
package task.scheduling;

public enum TaskPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
