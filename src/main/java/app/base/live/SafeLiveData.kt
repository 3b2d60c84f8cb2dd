/*
 * MutableLiveData whose observeSingle removes the owner's observers and the given observer before
 * observing, leaving the owner with only that one.
 */
package app.base.live

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SafeLiveData<T> : MutableLiveData<T>() {
    /**
     * 只能被观测一次
     * @param owner LifecycleOwner
     * @param observer Observer<T>
     */
    fun observeSingle(owner: LifecycleOwner, observer: Observer<in T>) {
        removeObservers(owner)
        removeObserver(observer)
        observe(owner, observer)
    }
}
