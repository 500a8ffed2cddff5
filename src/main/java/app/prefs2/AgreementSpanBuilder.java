/*
 * Wraps agreement text in a SpannableStringBuilder in which every match of one substring opens the
 * user agreement page and every match of another opens the privacy policy page. Both open through
 * PlainWebActivity with a title and a URL. Both passes search the unchanged fullText, and
 * ColorLinkSpan supplies the link styling.
 */
package app.prefs2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvono.browser.oversea.settings.PlainWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AgreementSpanBuilder {

    public static SpannableStringBuilder buildAgreementSpans(final Context context, String fullText, String privacyText, String privacyStripped, final String userAgreementTitle, final String privacyPolicyTitle, final String userAgreementUrl, final String privacyPolicyUrl) {
        Intrinsics.checkNotNullParameter(userAgreementUrl, "userAgreementUrl");
        Intrinsics.checkNotNullParameter(privacyPolicyUrl, "privacyPolicyUrl");

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        // Matches are found left to right without overlap, because index jumps to the end of each
        // match. For example, "A terms B terms" with "terms" gets spans over 2..7 and 10..15.
        int index = 0;
        while (index < fullText.length()) {
            int agreementIndex = fullText.indexOf(privacyText, index);
            if (agreementIndex == -1) {
                break;
            }

            // Clicks on privacyText matches open userAgreementTitle with userAgreementUrl.
            ClickableSpan span = new ColorLinkSpan(context) {
                @Override
                public final void onClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    PlainWebActivity.Companion.start(context, userAgreementTitle, userAgreementUrl);
                }
            };
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // span stays outside the link.
            builder.setSpan(span, agreementIndex, privacyText.length() + agreementIndex, 33);
            index = privacyText.length() + agreementIndex;
        }

        // This pass scans fullText from the start again, so a privacyStripped match that overlaps
        // a first-pass match gets a second span on the same characters.
        int index2 = 0;
        while (index2 < fullText.length()) {
            int policyIndex = fullText.indexOf(privacyStripped, index2);
            if (policyIndex == -1) {
                break;
            }

            // Clicks on privacyStripped matches open privacyPolicyTitle with privacyPolicyUrl.
            ClickableSpan span2 = new ColorLinkSpan(context) {
                @Override
                public final void onClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    PlainWebActivity.Companion.start(context, privacyPolicyTitle, privacyPolicyUrl);
                }
            };
            builder.setSpan(span2, policyIndex, privacyStripped.length() + policyIndex, 33);
            index2 = privacyStripped.length() + policyIndex;
        }

        return builder;
    }
}
