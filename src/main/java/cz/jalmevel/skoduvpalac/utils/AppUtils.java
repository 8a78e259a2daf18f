package cz.jalmevel.skoduvpalac.utils;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    private static final Pattern EMAIL_MARKUP = Pattern.compile("<([^<>@\\s]+@[^<>\\s]+)>");

    /**
     * Shows the text with every e-mail address written as &lt;address&gt; turned into a tappable
     * mailto link (the brackets go); the rest of the text stays as it is.
     */
    public static void linkifyTextViewEmails(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = EMAIL_MARKUP.matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            String address = matcher.group(1);
            int start = builder.length();
            builder.append(address);
            builder.setSpan(new URLSpan("mailto:" + address), start, builder.length(), 0);
            last = matcher.end();
        }
        builder.append(text.substring(last));
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
