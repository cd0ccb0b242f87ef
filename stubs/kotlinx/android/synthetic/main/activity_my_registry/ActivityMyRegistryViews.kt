// Stand-in for the kotlinx.android.synthetic views of layout activity_my_registry (and the toolbar buttons of its base layout): each one is looked up in the activity.
package kotlinx.android.synthetic.main.activity_my_registry

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.views.ContextMenuRecyclerView

val Activity.myRegistryGroupList: ContextMenuRecyclerView get() = findViewById(R.id.myRegistryGroupList)
val Activity.placeholderRecyclerView: RecyclerView get() = findViewById(R.id.placeholderRecyclerView)
val Activity.progressBar: View get() = findViewById(R.id.progressBar)
val Activity.anonymousView: View get() = findViewById(R.id.anonymousView)
val Activity.emptyView: View get() = findViewById(R.id.emptyView)
val Activity.checklistButton: View get() = findViewById(R.id.checklistButton)
val Activity.loginButton: View get() = findViewById(R.id.loginButton)
val Activity.signupButton: View get() = findViewById(R.id.signupButton)
val Activity.toolbarSettingButton: ImageButton get() = findViewById(R.id.toolbarSettingButton)
val Activity.toolbarShareButton: ImageButton get() = findViewById(R.id.toolbarShareButton)
