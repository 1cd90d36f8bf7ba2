package com.zalnotra.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A chat line whose web addresses are links a tap opens; the line's other spans (its emoji)
 * stay.
 */
public class HttpTextView extends TextView {

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlText(SpannableStringBuilder text) {
        Linkify.addLinks(text, Linkify.WEB_URLS);
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
