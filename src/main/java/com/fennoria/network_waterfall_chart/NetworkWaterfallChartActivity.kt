/*
 * Shows the network fetch results recorded around one moment as a waterfall chart. onCreate reads
 * that moment from the intent's "CREATED_AT" extra through the view model. It fills the results
 * from the event log if the view model holds none yet, and closes with a toast when the moment is
 * missing or no results exist. Tapping the chart flips its tab ID mode and redraws it.
 */
package com.fennoria.network_waterfall_chart

import android.app.Activity
import android.os.Bundle
import android.os.Process
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.android_core.util.MemoryUsageUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.network_waterfall_chart.databinding.ActivityNetworkWaterfallChartBinding
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class NetworkWaterfallChartActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNetworkWaterfallChartBinding
    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * The saved-state factory gives the view model a SavedStateHandle, which keeps createdAt
     * across process recreation.
     */
    private val viewModel: NetworkWaterfallChartActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }
    private val logger = MyLogger("WaterfallChart")

    /**
     * Always reports RESULT_OK to the caller before closing.
     */
    private fun doBack() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupEvents() {
        binding.backButton.setOnClickListener { doBack() }

        binding.networkWaterfallChartView.apply {
            setOnClickListener {
                // タブIDモードの切替
                tabIdMode = !tabIdMode
                // Redraws so the chart picks up the flipped mode straight away.
                invalidate()
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // ライフサイクル

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and theme are applied before super.onCreate, so the theme is in place before the
        // window is created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.NoToolbar)
        super.onCreate(savedInstanceState)

        logger.ii("[" + Process.myPid() + "]")

        MemoryUsageUtil.dumpMemoryUsageLog(logger)

        binding = ActivityNetworkWaterfallChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, false)

        setupEvents()

        title = ""

        val bundle = intent.extras
        viewModel.loadFromIntent(bundle)

        // Zero is the default both in the intent extra and in the saved state, so it means no
        // usable timestamp was passed.
        if (viewModel.createdAt.value == 0L) {
            Toast.makeText(this, "invalid parameters", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 直近の結果を取得
        if (viewModel.fetchResults.isEmpty()) {
            // The view model outlives configuration changes and loadFromDatabase appends, so
            // loading only when empty avoids adding the same results twice.
            viewModel.loadFromDatabase()
        }

        // Still empty means the event log had nothing near the timestamp.
        if (viewModel.fetchResults.isEmpty()) {
            Toast.makeText(this, "no data", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.networkWaterfallChartView.setFetchResults(viewModel.fetchResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.dd { "" }
    }

    override fun onPause() {
        super.onPause()
        logger.ii("")
    }

    override fun onResume() {
        super.onResume()
        logger.ii("")
    }
}
