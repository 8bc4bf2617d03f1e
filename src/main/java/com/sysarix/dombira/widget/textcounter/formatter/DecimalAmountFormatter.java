/*
 * Formats a counter value as prefix, then the number with exactly two decimals, then postfix.
 */
package com.sysarix.dombira.widget.textcounter.formatter;

import java.text.DecimalFormat;

import com.sysarix.dombira.widget.textcounter.CounterFormatter;

public class DecimalAmountFormatter implements CounterFormatter {

    private final DecimalFormat decimalFormat;

    public DecimalAmountFormatter() {
        // The optional integer digit drops the leading zero below one, so with US symbols 0.5
        // formats as ".50".
        this.decimalFormat = new DecimalFormat("#.00");
    }

    @Override
    public String format(String prefix, String postfix, float value) {
        StringBuilder builder = new StringBuilder(String.valueOf(prefix));
        builder.append(decimalFormat.format(value));
        builder.append(postfix);
        return builder.toString();
    }

}
