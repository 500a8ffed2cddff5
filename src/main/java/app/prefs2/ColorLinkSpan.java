/*
 * Abstract clickable span that draws link text in the app's primary color without an underline.
 * Subclasses supply only onClick, as AgreementSpanBuilder's anonymous spans do. Because
 * updateDrawState is final, subclasses cannot change the look.
 */
package app.prefs2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UpdateAppearance;

import com.selverel.browser.lite.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class ColorLinkSpan extends ClickableSpan implements UpdateAppearance {

    public final Context context;

    public ColorLinkSpan(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The color is looked up from the stored context each time the span is drawn.
        ds.setColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }
}
