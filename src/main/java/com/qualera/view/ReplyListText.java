/*
 * Builds one spannable text from a list of replies: each reply becomes a "nickname: content" line
 * whose name and content are separate tappable spans, and when maxCount cuts the list, a final
 * tappable more line is appended. Taps reach the ReplyListener through LinkMovementMethod.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** The replies under a comment, one "name: text" line each, with a "more" line past maxCount. */
public class ReplyListText extends AppCompatTextView {
    /**
     * maxCount, moreText and the two colors are read only inside setData, so they must be set
     * before it; changing them later has no effect until setData runs again.
     */
    private int maxCount;
    private String moreText = "";
    private int nameColor = Color.BLUE;
    private int contentColor = Color.DKGRAY;
    private List<ReplyItem> data = new ArrayList<>();
    private ReplyListener listener;

    public ReplyListText(Context context) {
        super(context);
    }

    public ReplyListText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** At most this many lines show; 0 shows them all. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    public void setData(List<ReplyItem> data) {
        // The given list is kept itself rather than copied; null becomes an empty list, which
        // shows no lines.
        this.data = data == null ? new ArrayList<>() : data;
        SpannableStringBuilder text = new SpannableStringBuilder();
        // For example, maxCount 2 with five replies shows two lines and then the more line;
        // maxCount 0, or a list no longer than maxCount, shows every reply and no more line.
        int shown = maxCount > 0 ? Math.min(maxCount, this.data.size()) : this.data.size();
        for (int i = 0; i < shown; i++) {
            ReplyItem item = this.data.get(i);
            if (i > 0) {
                text.append('\n');
            }
            // position and item are captured per line so each span's lambda reports its own reply.
            final int position = i;
            int start = text.length();
            text.append(item.getNickname() == null ? "" : item.getNickname());
            // The name span covers only the nickname text; the ": " separator is appended outside
            // both spans, so tapping it does nothing.
            text.setSpan(new Tap(nameColor, () -> {
                if (listener != null) listener.onNameClick(position, item);
            }), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(": ");
            start = text.length();
            text.append(item.getContent() == null ? "" : item.getContent());
            text.setSpan(new Tap(contentColor, () -> {
                if (listener != null) listener.onItemClick(position, item);
            }), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (shown < this.data.size()) {
            text.append('\n');
            int start = text.length();
            text.append(moreText);
            // The more line is drawn in the name color.
            text.setSpan(new Tap(nameColor, () -> {
                if (listener != null) listener.onMoreClick();
            }), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Without LinkMovementMethod the ClickableSpans would still be colored but taps would not
        // reach them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static final class Tap extends ClickableSpan {
        private final int color;
        private final Runnable action;

        Tap(int color, Runnable action) {
            this.color = color;
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.run();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    public static class ReplyItem {
        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public ReplyItem setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getContent() {
            return content;
        }

        public ReplyItem setContent(String content) {
            this.content = content;
            return this;
        }
    }

    public interface ReplyListener {
        void onItemClick(int position, ReplyItem data);

        void onMoreClick();

        void onItemLongClick(int position, ReplyItem data);

        void onNameClick(int position, ReplyItem data);

        void onTextClick();
    }
}
