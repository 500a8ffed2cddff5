package start;

import android.content.Context;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast shadow throws on Toast.makeText(context, null, duration), which Android
 * accepts (the app sets the text after). This one takes a null text as empty; the rest is
 * ShadowToast's. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setText(text == null ? "" : text);
        return toast;
    }
}
