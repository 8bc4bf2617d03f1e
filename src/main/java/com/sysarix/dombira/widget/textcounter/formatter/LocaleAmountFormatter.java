/*
 * Formats a counter value between prefix and postfix with US number formatting, which is built
 * fresh on each call.
 */
package com.sysarix.dombira.widget.textcounter.formatter;

import java.text.NumberFormat;
import java.util.Locale;

import com.sysarix.dombira.widget.textcounter.CounterFormatter;

public class LocaleAmountFormatter implements CounterFormatter {

    @Override
    public String format(String prefix, String postfix, float value) {
        StringBuilder builder = new StringBuilder(String.valueOf(prefix));
        // The US instance groups thousands and trims trailing zeros, so 1234.5f becomes "1,234.5".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        builder.append(numberFormat.format(value));

        builder.append(postfix);
        return builder.toString();
    }

}
