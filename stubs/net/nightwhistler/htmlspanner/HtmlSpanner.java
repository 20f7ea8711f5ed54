// Stand-in for the HtmlSpanner library (not served by any registry): hands the HTML on to Android's
// own android.text.Html.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

public class HtmlSpanner {

    public Spannable fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html));
    }
}
