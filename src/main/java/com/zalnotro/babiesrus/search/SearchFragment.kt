/*
 * Runs a search screen that holds a text field, a suggestion list, a recent-search list and a
 * child ProductsFragment that shows results. Typing in the focused field asks
 * searchSuggestionController for suggestions, which come back through the observer registered in
 * onCreate and take the place of the recent list. Picking a suggestion, picking a recent entry or
 * pressing the keyboard's done action all lead to performSearch. That method stores the query as
 * recent, hides both lists, shows the products child and tells the host activity that search is
 * active. The clear button undoes this and returns to SEARCH, and restoreSearchState either hides
 * the products child or reruns the query saved in currentSearchString.
 */
package com.zalnotro.babiesrus.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.instancestate.fragment.delegates.instanceState
import com.instancestate.fragment.delegates.nullableInstanceState
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.adapters.ConsumeTouchListener
import com.zalnotro.babiesrus.base.BaseFragment
import com.zalnotro.babiesrus.products.ProductsFragment
import com.zalnotro.core.controller.RecentSearchesStore
import com.zalnotro.core.controller.WishlistRepository as SearchSuggestionController
import com.zalnotro.model.SearchSuggestionModel as SearchSuggestion
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseFragment() {

    // In SEARCH the lists are shown and the products child is hidden; in PRODUCTS the child shows
    // results for currentSearchString.
    enum class State {
        SEARCH, PRODUCTS
    }

    // Held through the instanceState delegate, starting at SEARCH; restoreSearchState branches on
    // it.
    var currentState: State by instanceState(SearchFragment.State.SEARCH)
    // Null means no search has been submitted; restoreSearchState does nothing in PRODUCTS when
    // this is null.
    var currentSearchString: String? by nullableInstanceState()

    // Never assigned here, so it must be set before onCreate, which registers the suggestion
    // observer on it.
    lateinit var searchSuggestionController: SearchSuggestionController
    // First read in onViewCreated by setupRecentSearchList, so it must be set before then.
    lateinit var recentSearchController: RecentSearchesStore
    private lateinit var searchSuggestionAdapter: SuggestionAdapter
    private lateinit var searchRecentAdapter: RecentSearchAdapter

    private lateinit var onSearchListener: OnSearchListener

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    interface OnSearchListener {
        fun onSearchStateChanged(searchActive: Boolean)
    }

    // Looked up by id on every access; the cast to a non-null type throws if no fragment with that
    // id is present.
    private val productsFragment: ProductsFragment
        get() = childFragmentManager.findFragmentById(R.id.searchFragmentProducts) as ProductsFragment

    // The super call's returned view is discarded; only the inflated layout is returned.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_search, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return root
    }

    // The host context must implement OnSearchListener; a failed cast is rethrown with a message
    // that names the context.
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            onSearchListener = context as OnSearchListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnSearchListener")
        }
    }

    // The adapters are created before the views exist so the setup methods run from onViewCreated
    // can bind them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchSuggestionAdapter = SuggestionAdapter(activity)
        searchRecentAdapter = RecentSearchAdapter(activity)
        observe(searchSuggestionController.getSuggestions(), { _, its ->
            // Suggestions that arrive after the text was cleared, or submitted as the search now
            // shown, are dropped.
            if (searchEditText.text.isEmpty() ||
                (currentState == SearchFragment.State.PRODUCTS && searchEditText.text.toString() == currentSearchString)) {
                return@observe
            }
            // Suggestions replace the recent list, and an empty result hides the suggestion list
            // as well.
            searchFragmentRecentSearchList.visibility = View.GONE
            searchFragmentSuggestionList.visibility = if (its.isEmpty()) View.GONE else View.VISIBLE
            searchSuggestionAdapter.setSuggestions(its)
            searchSuggestionAdapter.notifyDataSetChanged()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClearButton()
        setupSuggestionList()
        setupRecentSearchList()
        setupSearchEditText()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        restoreSearchState()
    }

    // The suggestion click, the recent-search click, the editor action and the restore step all
    // submit through here. State is set before setText, so any suggestions that later arrive for
    // the same text are dropped by the observer.
    private fun performSearch(view: View, queryString: String) {
        currentState = SearchFragment.State.PRODUCTS
        currentSearchString = queryString

        // Hide suggestion and recent search lists
        searchFragmentSuggestionList.visibility = View.GONE
        searchFragmentRecentSearchList.visibility = View.GONE

        // close virtual keyboard
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)

        // Focus is cleared before setText, so the focus check in onSearchTextChanged normally
        // skips a suggestion request for the submitted text.
        searchEditText.clearFocus()
        searchEditText.setText(queryString)

        productsFragment.search(queryString)

        // commit schedules the transaction, so the show does not take effect synchronously.
        val ft = childFragmentManager.beginTransaction()
        ft.show(productsFragment)
        ft.commit()

        // addRecentSearch returns the updated list, and that list becomes the adapter's data.
        searchRecentAdapter.setRecentSearches(recentSearchController.addRecentSearch(queryString))
        searchRecentAdapter.notifyDataSetChanged()

        onSearchListener.onSearchStateChanged(true)
    }

    private fun handleSuggestionClick(searchSuggestion: SearchSuggestion, view: View) {
        val query = searchSuggestion.text()
        performSearch(view, query)
    }

    private fun handleRecentSearchClick(search: String, view: View) {
        val query = search.toString()
        performSearch(view, query)
    }

    // Only IME_ACTION_DONE submits. Returning false leaves the action unconsumed, so default
    // editor handling still runs.
    private fun handleEditorAction(actionId: Int, view: TextView): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val query = view.text.toString()
            performSearch(view, query)
        }
        return false
    }

    // Called from onActivityCreated, after the views and listeners are set up. Rerunning
    // performSearch also adds the query to the recent store again and notifies the host with true.
    private fun restoreSearchState() {
        if (currentState == SearchFragment.State.SEARCH) {
            val ft = childFragmentManager.beginTransaction()
            ft.hide(productsFragment)
            ft.commit()

            // Keep showing search fragments
            return
        }

        // showing search data with products list, restore products list
        val searchString = currentSearchString
        if (searchString == null) {
            return
        }

        val editText = searchEditText
        performSearch(editText, searchString)
    }

    // setText("") fires the text watcher, which hides the clear button and requests no suggestions
    // because the text is empty.
    private fun setupClearButton() {
        val button = searchTextClearButton
        button.setOnClickListener {
            // clear button clicked
            currentState = SearchFragment.State.SEARCH
            currentSearchString = null

            searchFragmentSuggestionList.visibility = View.GONE
            searchFragmentRecentSearchList.visibility = View.VISIBLE

            val ft = childFragmentManager.beginTransaction()
            ft.hide(productsFragment)
            ft.commit()

            // clear state
            productsFragment.clearSearch()
            searchEditText.setText("")
            onSearchListener.onSearchStateChanged(false)
            searchSuggestionAdapter.clear()
            searchSuggestionAdapter.notifyDataSetChanged()
        }
    }

    private fun setupSuggestionList() {
        searchFragmentSuggestionList.adapter = searchSuggestionAdapter

        // The header becomes list position 0, and getItemAtPosition resolves positions through the
        // header-wrapped adapter.
        val header = activity?.layoutInflater?.inflate(R.layout.view_search_suggestion_header, searchFragmentSuggestionList, false)
        header?.setOnTouchListener(ConsumeTouchListener())
        searchFragmentSuggestionList.addHeaderView(header)
        searchFragmentSuggestionList.setOnItemClickListener { parent, view, position, id ->
            val suggestion = parent.getItemAtPosition(position) as SearchSuggestion
            handleSuggestionClick(suggestion, view)
        }
    }

    private fun setupRecentSearchList() {

        // An empty store hides the recent list from the start.
        val recentSearches = recentSearchController.recentSearches
        searchRecentAdapter.setRecentSearches(recentSearches)
        if (recentSearches.isEmpty()) {
            searchFragmentRecentSearchList.visibility = View.GONE
        }

        searchFragmentRecentSearchList.adapter = searchRecentAdapter

        val header = activity?.layoutInflater?.inflate(R.layout.view_search_recent_header, searchFragmentRecentSearchList, false)
        header?.setOnTouchListener(ConsumeTouchListener())
        searchFragmentRecentSearchList.addHeaderView(header)
        searchFragmentRecentSearchList.setOnItemClickListener { parent, view, position, id ->
            val recentSearch = parent.getItemAtPosition(position) as String
            handleRecentSearchClick(recentSearch, view)
        }
    }

    // The text watcher only forwards the final text; the editor listener handles submission.
    private fun setupSearchEditText() {
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // NOP
            }

            override fun afterTextChanged(s: Editable) {
                onSearchTextChanged(s.toString())
            }
        })

        searchEditText.setOnEditorActionListener { v, actionId, _ ->
            handleEditorAction(actionId, v)
        }
    }

    // For example, typing "ab" into the focused field shows the clear button and requests
    // suggestions for "ab". A setText while another view has focus only updates the button.
    private fun onSearchTextChanged(text: String) {
        // updates search UI based on text changes
        val clearButton = searchTextClearButton
        clearButton.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE

        if (activity?.currentFocus === searchEditText && text.isNotEmpty()) {
            // request suggestions for the typed text
            searchSuggestionController.requestSuggestions(text)
        }
    }
}
