package app.prefs2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UpdateAppearance;

import com.selverel.browser.lite.R;

import ff.g_2;

public abstract class ColorLinkSpan extends ClickableSpan implements UpdateAppearance {

    public final Context context;

    public ColorLinkSpan(Context context) {
        g_2.f(context, "context");
        this.context = context;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        g_2.f(ds, "ds");
        ds.setColor(g1.a_2.d_2.a(this.context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }
}
