/*
 * Loads category data for a type argument through the view model and fills three lists: a
 * recommendation grid, a tag list and an area list. Choosing a tag, including the automatic first
 * selection when the tag list is first bound, loads that tag's areas into the area list. Tapping a
 * recommendation or an area opens CityViewPointListActivity with that item's title and id. The
 * loading view is hidden when either spotCate or noData delivers a value, and the refresh button
 * shows it again and reloads.
 */
package app.map.areas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.setVisible
import app.ui.binding.NationwideBinding as FragmentNationwideBinding
import com.lorradex.toolsapp.ui.map.CityViewPointListActivity
import app.map.areas.SpotCateViewModel as NationwideViewModel

class NationwideFragment : Fragment() {
    companion object {
        /**
         * Bundle key under which newInstance stores the type and onViewCreated reads it.
         */
        private const val TYPE_KEY = "type_key"

        const val TYPE_1 = "1"
        const val TYPE_2 = "2"

        /**
         * Puts the type into the fragment arguments rather than a field, because arguments are
         * kept when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(type: String): NationwideFragment {
            val fragment = NationwideFragment()
            val args = Bundle()
            args.putString(TYPE_KEY, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so the same view model instance is reused while the fragment
     * exists.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(NationwideViewModel::class.java)
    }
    private val recommendAdapter by lazy {
        RecommendAdapter().apply {
            recoClickListener = {
                launchCityList(it.title, it.id)
            }
        }
    }

    /**
     * The listener references areaAdapter, so the area adapter is created lazily when the first
     * tag is selected. Its requireContext call then needs the fragment to be attached.
     */
    private val tagAdapter by lazy {
        HotCityTagAdapter().apply {
            tagClickListener = {
                areaAdapter.setData(it.areas)
            }
        }
    }

    private val areaAdapter by lazy {
        AreaAdapter(requireContext()).apply {
            onItemClick = {
                launchCityList(it.title, it.id)
            }
        }
    }

    /**
     * Holds TYPE_1 until onViewCreated reads the arguments.
     */
    private var type: String = TYPE_1

    private lateinit var binding: FragmentNationwideBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNationwideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to TYPE_1 when there are no arguments or the stored value is null.
        type = arguments?.getString(TYPE_KEY, TYPE_1) ?: TYPE_1
        // Lays the recommendations out in four columns.
        binding.recommendList.layoutManager = GridLayoutManager(activity, 4)
        binding.recommendList.adapter = recommendAdapter
        binding.recommendList.setHasFixedSize(true)

        binding.hotCityList.layoutManager = LinearLayoutManager(activity)
        binding.hotCityList.adapter = tagAdapter
        binding.hotCityList.setHasFixedSize(true)
        binding.viewpointList.layoutManager = LinearLayoutManager(activity)
        binding.viewpointList.adapter = areaAdapter
        binding.viewpointList.setHasFixedSize(true)
        observeViewModel()
        viewModel.loadSpotCate(type)
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties these callbacks to the view, so they stop when
        // the view is destroyed.
        viewModel.spotCate.observe(viewLifecycleOwner) {
            binding.ladingView.setVisible(false)
            // setRecos and setTags ignore null or empty lists, so a response missing either part
            // leaves the previous items on screen.
            recommendAdapter.setRecos(it.reco)
            tagAdapter.setTags(it.tag)
        }
        viewModel.noData.observe(viewLifecycleOwner) {
            // Both branches hide the loading view; only the visibility of the no-data view
            // differs.
            if (it) {
                binding.ladingView.setVisible(false)
                binding.noDataView.setVisible(true)
            } else {
                binding.ladingView.setVisible(false)
                binding.noDataView.setVisible(false)
            }
        }
        binding.includeNoData.refresh.setOnClickListener {
            // Block repeated taps for a second
            it.isClickable = false
            // The loading view stays visible until one of the observers above receives the reload
            // result.
            binding.ladingView.setVisible(true)
            binding.noDataView.setVisible(false)
            viewModel.loadSpotCate(type)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    /**
     * Shared by the recommendation and area listeners, which both pass an item's title and id.
     */
    private fun launchCityList(name: String, id: String) {
        CityViewPointListActivity.launch(
            requireContext(),
            name,
            id,
            ""
        )
    }

}
