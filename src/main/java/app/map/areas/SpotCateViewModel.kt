/*
 * Fetches spot categories for a given type and publishes them through two LiveData streams:
 * spotCate carries the loaded SpotCateBean, and noData says whether anything usable came back. A
 * screen observes both and starts a load with loadSpotCate.
 */
package app.map.areas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.api.getApiService
import app.analytics.api.handleResponse
import app.config.callback.DefaultCallback
import com.lorradex.toolsapp.ui.map.bean.SpotCateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpotCateViewModel : ViewModel() {

    private val spotCateLive = MutableLiveData<SpotCateBean>()

    val spotCate : MutableLiveData<SpotCateBean>
        get() = spotCateLive

    private val noDataLive = MutableLiveData<Boolean>()
    val noData : MutableLiveData<Boolean>
        get() = noDataLive


    fun loadSpotCate(type : String){
        viewModelScope.launch {
            try {
                withContext(Dispatchers.Main){
                    // The request and its callback run on the main dispatcher, so onSuccess can
                    // set the LiveData values directly.
                    val response = getApiService().getSpotCategories(type)
                    response.handleResponse(object : DefaultCallback<SpotCateBean>(){
                        override fun onSuccess(data: SpotCateBean?) {
                            if (data != null){
                                spotCateLive.value = data
                                noDataLive.value = false
                            }else{
                                noDataLive.value = true
                            }
                        }
                    })
                }
            }catch (e : Exception){
                // Any exception from the request or the callback ends the load with noData true;
                // viewModelScope runs on the main thread, so value can be set here.
                noDataLive.value = true
            }

        }
    }
}
