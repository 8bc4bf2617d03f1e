/*
 * Joins prefix, the float's default string form and postfix, so 5 becomes "5.0" and 1.0E7 keeps
 * exponent form.
 */
package com.sysarix.dombira.widget.textcounter.formatter;

import com.sysarix.dombira.widget.textcounter.CounterFormatter;

public class PlainAmountFormatter implements CounterFormatter {

    @Override
    public String format(String prefix, String postfix, float value) {
        StringBuilder builder = new StringBuilder(String.valueOf(prefix));
        builder.append(value);
        builder.append(postfix);
        return builder.toString();
    }

}
