/*
 * Checks under Robolectric, with a plain Application, that a view binding inflates the app's
 * layout and that R resolves the app's strings through the context.
 */
package com.lorradex.toolsapp

import android.view.LayoutInflater
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import app.ui.binding.TipTextBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcePipelineTest {
    @Test
    fun bindingInflatesTheAppLayoutAndRReadsItsStrings() {
        val context = RuntimeEnvironment.getApplication()
        val binding = TipTextBinding.inflate(LayoutInflater.from(context))
        // The root type comes from the layout file, so any other root means a different layout was
        // inflated.
        assertTrue(binding.root is LinearLayout)
        binding.textView.text = context.getString(R.string.app_name)
        // The expected text must equal the app_name resource exactly.
        assertEquals("实用工具", binding.textView.text.toString())
        // the extra R packages share the app's ids
        assertEquals(R.id.tv_text, com.maishu.happy.R.id.tv_text)
    }
}
