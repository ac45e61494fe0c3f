package com.ss.union.game.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

/**
 * SpannableString 构建
 */
public class SpannableStringUtils {

    public static Builder create(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableString spannable;

        Builder(CharSequence text) {
            spannable = new SpannableString(text == null ? "" : text);
        }

        public Builder setUnderLine(int start, int end) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setClickable(ClickableSpan span, int start, int end) {
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableString makeText() {
            return spannable;
        }
    }
}
