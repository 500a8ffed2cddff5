package com.talvono.browser.oversea.settings

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.state.searchEngines
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine

/**
 * The search engines on offer; the checked one is the default, and a tap makes another one it.
 */
class SearchEngineFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.search_engine_preferences, rootKey)
        val store = requireContext().components.core.store
        store.state.search.searchEngines.forEach { engine ->
            preferenceScreen.addPreference(CheckBoxPreference(requireContext()).apply {
                key = engine.id
                title = engine.name
                isPersistent = false
                isIconSpaceReserved = false
                setOnPreferenceClickListener {
                    store.dispatch(SearchAction.SelectSearchEngineAction(engine.id, engine.name)).invokeOnCompletion {
                        activity?.runOnUiThread { updateChecks() }
                    }
                    true
                }
            })
        }
        updateChecks()
    }

    private fun updateChecks() {
        val search = requireContext().components.core.store.state.search
        val selected = search.selectedOrDefaultSearchEngine
        search.searchEngines.forEach { engine ->
            findPreference<CheckBoxPreference>(engine.id)?.isChecked = engine.id == selected?.id
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_search))
    }
}
