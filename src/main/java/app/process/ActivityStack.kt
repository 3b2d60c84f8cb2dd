/*
 * Keeps a process-wide stack of activities in the order they were pushed, so code can find the top
 * one, finish groups of them or end the process. Entries leave the stack through removeActivity or
 * the finish methods, and push does not check for duplicates.
 */
package app.process

import android.app.Activity
import java.util.Stack
import kotlin.system.exitProcess

object ActivityStack {
    private val lazyStack by lazy { Stack<Activity>() }

    private fun getStack(): Stack<Activity> {
        return lazyStack
    }

    fun push(activity: Activity?) {
        activity?.let {
            getStack().add(it)
        }
    }


    /**
     * 退出应用程序
     */
    fun exitApp() {
        try {
            try {
                // Finishing here does not remove entries, and the finally block exits the process
                // whether or not finishing throws.
                for (activity in getStack()) {
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } finally {
            exitProcess(status = 0)
        }
    }

    /**
     * 把Activity结束掉，并从栈中移除
     */
    fun finishAll() {
        try {
            // Iterates over a copy, so removing from the stack inside the loop does not disturb
            // the iteration.
            for (activity in getStack().toList()) {
                getStack().remove(activity)
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clears even after an exception, so no entry survives a loop that failed partway.
            getStack().clear()
        }
    }

    /**
     * 把Activity结束掉，并从栈中移除
     */
    fun finishAllAndExit() {
        try {
            for (activity in getStack().toList()) {
                getStack().remove(activity)
                // Skips finish() for activities that are already finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            getStack().clear()
            exitProcess(status = 0)
        }
    }

    fun size(): Int {
        return getStack().size
    }

    fun hasActivity(ac: Class<*>): Boolean {
        val list = ArrayList<Activity>()
        for (activity in getStack()) {
            // Needs an exact class match, so an instance of a subclass of ac does not count.
            if (activity.javaClass == ac) {
                list.add(activity)
            }
        }

        return list.size > 0
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            if (getStack().contains(activity)) {
                getStack().remove(activity)
            }
            activity!!.finish()
        }
    }

    fun finishTop() {
        finishActivity(topActivity())
    }

    fun finishUntil(ac: Class<*>, func: () -> Unit) {
        try {
            // Pops and finishes activities from the top until the top one is of class ac, and that
            // one stays. If the stack runs empty, peek throws, the catch ends the loop, and func
            // runs in the finally block either way.
            var activity = getStack().peek()
            while (activity.javaClass != ac) {
                getStack().pop()
                activity.finish()
                activity = getStack().peek()
            }

        } catch (e: Exception) {
            // 栈已空时忽略
        } finally {
            func()
        }
    }

    fun removeActivity(activity: Activity) {
        if (getStack().contains(activity)) {
            getStack().remove(activity)
        }
    }

    fun topActivity(): Activity? {
        if (getStack().size > 0) {
            // The last element is the most recently pushed activity, which is the top of the
            // stack.
            return getStack().lastElement()
        }

        return null
    }
}
