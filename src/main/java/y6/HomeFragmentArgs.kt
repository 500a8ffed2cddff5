package y6

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the home destination; both default to false. */
data class HomeFragmentArgs(
    val focusOnAddressBar: Boolean = false,
    val scrollToCollection: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("focusOnAddressBar", focusOnAddressBar)
        putBoolean("scrollToCollection", scrollToCollection)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            return HomeFragmentArgs(
                bundle.getBoolean("focusOnAddressBar", false),
                bundle.getBoolean("scrollToCollection", false),
            )
        }
    }
}
