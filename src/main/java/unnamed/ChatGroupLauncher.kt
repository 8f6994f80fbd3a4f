/*
 * Opens ChatGroupFragment inside BaseReplaceFragmentActivity, passing the group type, the name and
 * a jump flag as fragment arguments.
 */
package unnamed

import android.app.Activity
import androidx.core.os.bundleOf
import com.garrilix.group.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

/** Opens a chat group (GroupLauncher.launch is this under another name). */
object ChatGroupLauncher {
    @JvmStatic
    fun start(activity: Activity?, type: Int, name: String?) {
        val fragment = ChatGroupFragment().apply {
            // name may be null, and the jump flag is always true from here.
            arguments = bundleOf("chat_group_type" to type, "chat_group_name" to name, "chat_group_is_legal_jump" to true)
        }
        BaseReplaceFragmentActivity.start(fragment, activity)
    }
}
