/*
 * Formats a counter value between prefix and postfix with thousands grouping and exactly two
 * decimals.
 */
package com.sysarix.dombira.widget.textcounter.formatter;

import java.text.DecimalFormat;

import com.sysarix.dombira.widget.textcounter.CounterFormatter;

public class GroupedAmountFormatter implements CounterFormatter {

    private final DecimalFormat decimalFormat;

    public GroupedAmountFormatter() {
        // Grouping size comes from the last group, so with US symbols 1234567.5 becomes
        // "1,234,567.50".
        this.decimalFormat = new DecimalFormat("##,###,###.00");
    }

    @Override
    public String format(String prefix, String postfix, float value) {
        StringBuilder builder = new StringBuilder(String.valueOf(prefix));
        builder.append(decimalFormat.format(value));
        builder.append(postfix);
        return builder.toString();
    }

}
