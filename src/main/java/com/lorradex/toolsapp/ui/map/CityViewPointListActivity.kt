/*
 * Lists the scenic spots of one area, given by the name, id and source extras that launch puts in.
 * onCreate reads the extras, sets up the list adapter and observes the view model's list and empty
 * signals. load shows the loading view and asks for the spots, and either observer hides that view
 * again when an answer arrives. Tapping a spot opens its map page with the same source value.
 */
package com.lorradex.toolsapp.ui.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.activity.BaseActivity
import app.map.areas.SpotAdapter
import app.map.areas.SpotViewModel
import app.ui.binding.CityViewPointListBinding
import app.util2.setVisible

/**
 * <p>城市景点列表: the spots of one area, each opening its scenery map page.
 */
class CityViewPointListActivity : BaseActivity() {

    companion object {
        const val KEY_NAME = "name"
        const val KEY_ID = "id"
        const val KEY_FROM = "from"

        @JvmStatic
        fun launch(context: Context, name: String, id: String, from: String) {
            val intent = Intent(context, CityViewPointListActivity::class.java)
            intent.putExtra(KEY_NAME, name)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_FROM, from)
            // A context that is not an Activity has no task of its own, so starting an activity
            // from it needs the new-task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: CityViewPointListBinding
    private val viewModel by lazy { ViewModelProvider(this).get(SpotViewModel::class.java) }
    private var areaId: String? = null
    private var from: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CityViewPointListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        areaId = intent.getStringExtra(KEY_ID)
        // A missing source becomes "", so the map page never gets null.
        from = intent.getStringExtra(KEY_FROM) ?: ""
        binding.tvTitle.text = intent.getStringExtra(KEY_NAME)
        binding.back.setOnClickListener { finish() }

        val adapter = SpotAdapter(this).apply {
            onItemClick = { SceneryMapActivity.start(this@CityViewPointListActivity, it.url, from) }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // A list answer hides both the loading and no-data views before the adapter gets the
        // spots.
        viewModel.spotList.observe(this) {
            binding.ladingView.setVisible(false)
            binding.noDataView.setVisible(false)
            adapter.setSpots(it)
        }
        // This only toggles the no-data view; the list already in the adapter stays as it was.
        viewModel.empty.observe(this) {
            binding.ladingView.setVisible(false)
            binding.noDataView.setVisible(it)
        }
        binding.includeNoData.refresh.setOnClickListener { load() }
        load()
    }

    /**
     * The retry button on the no-data view calls this too, so every retry resets both views before
     * asking again.
     */
    private fun load() {
        binding.ladingView.setVisible(true)
        binding.noDataView.setVisible(false)
        viewModel.loadSpots(areaId, "0")
    }
}
