// Stand-in for the kotlinx.android.synthetic views of layout fragment_products: each one is looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_products

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.products.components.FilterButton

/**
 * Each access searches anew and throws without a view; the plugin caches lookups and gives null
 * instead.
 */
val Fragment.buttonView: FilterButton get() = view!!.findViewById<FilterButton>(R.id.buttonView)!!
val Fragment.buttonSort: FilterButton get() = view!!.findViewById<FilterButton>(R.id.buttonSort)!!
val Fragment.buttonRefine: FilterButton get() = view!!.findViewById<FilterButton>(R.id.buttonRefine)!!
val Fragment.productList: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.productList)!!
val Fragment.placeholderRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.placeholderRecyclerView)!!
val Fragment.progressBar: View get() = view!!.findViewById<View>(R.id.progressBar)!!
val Fragment.emptyView: View get() = view!!.findViewById<View>(R.id.emptyView)!!
val Fragment.filterResultsText: TextView get() = view!!.findViewById<TextView>(R.id.filterResultsText)!!
