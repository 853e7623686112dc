/*
 * Loads Raleway typefaces from the app's assets through a process-wide cache and wraps strings in
 * spans that set their typeface, colour or click action. Every span builder starts from
 * withTypeface, which covers the whole string with a MetricAffectingSpan so the font applies to
 * both measuring and drawing. Colour and click spans are then laid over the same full range. The
 * heading and value helpers build two such strings and join them with TextUtils.concat, which
 * keeps each part's own spans, so the heading and the value can differ in font and colour.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.view.View;

import java.util.HashMap;

/**
 * Raleway typefaces from assets/fonts, and spans that apply them.
 */
public class FontUtility {

    public interface PostTextClickListener {
        void onPostLinkClick();
    }

    /**
     * Loads "fonts/NAME.ttf" from the assets once and keeps it.
     */
    public static class TypeFaceProvider {
        /**
         * Keyed by the bare font name and shared by every caller; entries are never removed, so a
         * typeface, once loaded, stays for the life of the process.
         */
        private static final HashMap<String, Typeface> cache = new HashMap<>();

        public static Typeface getTypeFace(Context context, String name) {
            Typeface typeface = cache.get(name);
            if (typeface == null) {
                // For example the name "Raleway-Bold" resolves to fonts/Raleway-Bold.ttf under the
                // assets folder.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
                cache.put(name, typeface);
            }
            return typeface;
        }
    }

    public static Typeface getRalewayBold(Context context) {
        return TypeFaceProvider.getTypeFace(context, "Raleway-Bold");
    }

    public static Typeface getRalewayMedium(Context context) {
        return TypeFaceProvider.getTypeFace(context, "Raleway-Medium");
    }

    public static Typeface getRalewayLight(Context context) {
        return TypeFaceProvider.getTypeFace(context, "Raleway-Light");
    }

    /**
     * The whole text becomes one clickable span in the typeface and colour; a null listener
     * makes a click do nothing. The TextView needs LinkMovementMethod for clicks to arrive.
     */
    public static SpannableString getFormattedSpannable(Activity activity, String text, Typeface typeface, int colorRes, final PostTextClickListener listener) {
        // Resolved once here, so the span reuses the same colour int on every redraw instead of
        // looking the resource up each time.
        final int color = ContextCompat.getColor(activity, colorRes);
        SpannableString spannable = withTypeface(text, typeface);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) listener.onPostLinkClick();
            }

            // Not calling super leaves out ClickableSpan's default link colour and underline, so
            // the text gets only this colour and no underline.
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
            }
        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence concatenateHeadingAndValue(Activity activity, String heading, Typeface headingTypeface, String value, Typeface valueTypeface) {
        // The activity is not read by this overload; each part carries only its typeface span, so
        // both parts take their colour from the TextView.
        return TextUtils.concat(withTypeface(heading, headingTypeface), withTypeface(value, valueTypeface));
    }

    /**
     * Same, with the value also in the given colour.
     */
    public static CharSequence concatenateHeadingAndValue(Activity activity, String heading, Typeface headingTypeface, String value, Typeface valueTypeface, int valueColorRes) {
        SpannableString valueText = withTypeface(value, valueTypeface);
        // The colour span covers the same range as the typeface span, so every character of the
        // value gets both; the heading gets no colour span.
        valueText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, valueColorRes)), 0, valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat(withTypeface(heading, headingTypeface), valueText);
    }

    private static SpannableString withTypeface(String text, final Typeface typeface) {
        // String.valueOf turns a null text into the word "null" instead of failing, so a missing
        // value is shown as that word.
        SpannableString spannable = new SpannableString(String.valueOf(text));
        // Both overrides matter: updateMeasureState makes layout measure the glyphs in this
        // typeface and updateDrawState makes it draw them, so line breaks match what is drawn.
        // Exclusive at both ends, so text inserted later at either edge does not take on the
        // typeface.
        spannable.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
