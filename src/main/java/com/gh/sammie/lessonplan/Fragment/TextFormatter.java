/*
 * Formats args into the pattern with MessageFormat, sets the result on the TextView, then returns
 * the Picasso singleton.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.MessageFormat;

public final class TextFormatter {
    public static Picasso setFormattedText(String format, Object[] args, TextView textView) {
        textView.setText(MessageFormat.format(format, args));
        return Picasso.get();
    }
}
