/*
 * Fetches the scenic spots of one area and publishes them through LiveData for a screen to
 * observe. loadSpots calls the API inside viewModelScope and passes the response to handleResponse
 * with a callback. A non-empty list goes to spotList with empty set to false, while an empty
 * result or a thrown exception sets empty to true and leaves spotList unchanged.
 */
package app.map.areas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.api.apiService
import app.analytics.api.handleResponse
import app.config.callback.DefaultCallback
import com.lorradex.toolsapp.ui.map.bean.ViewPointListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpotViewModel : ViewModel() {
        val spotList = MutableLiveData<List<ViewPointListBean>>()
        val empty = MutableLiveData<Boolean>()

        fun loadSpots(areaId: String?, isHot: String) {
            // A null or empty area id starts no request and changes neither LiveData value.
            if (areaId.isNullOrEmpty()) return

            viewModelScope.launch {
                try {
                    withContext(Dispatchers.Main) {
                        val response = apiService.getSpotsByArea(areaId, isHot)
                        handleResponse(response, object : DefaultCallback<List<ViewPointListBean>>() {
                            override fun onSuccess(result: List<ViewPointListBean>?) {
                                if (!result.isNullOrEmpty()) {
                                    spotList.value = result
                                    empty.value = false
                                } else {
                                    empty.value = true
                                }
                            }
                        })
                    }
                } catch (e: Exception) {
                    empty.value = true
                }
            }
        }
}
