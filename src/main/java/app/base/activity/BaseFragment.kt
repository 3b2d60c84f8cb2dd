/*
 * Lets fragments start an activity by class in a new task; any failure, including a detached
 * fragment, is printed and dropped.
 */
package app.base.activity

import android.content.Intent
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    fun startActivityByClass(cls: Class<*>) {
        try {
            Intent(requireContext(), cls).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireContext().startActivity(this)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
