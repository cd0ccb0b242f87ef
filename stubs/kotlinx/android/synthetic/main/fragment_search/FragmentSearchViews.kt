// Stand-in for the kotlinx.android.synthetic views of layout fragment_search: each one is looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_search

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.zalnotro.babiesrus.R

val Fragment.searchEditText: EditText get() = view!!.findViewById<EditText>(R.id.searchEditText)!!
val Fragment.searchFragmentSuggestionList: ListView get() = view!!.findViewById<ListView>(R.id.searchFragmentSuggestionList)!!
val Fragment.searchFragmentRecentSearchList: ListView get() = view!!.findViewById<ListView>(R.id.searchFragmentRecentSearchList)!!
val Fragment.searchTextClearButton: View get() = view!!.findViewById<View>(R.id.searchTextClearButton)!!
