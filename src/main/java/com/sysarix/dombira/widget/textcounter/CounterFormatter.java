/*
 * Strategy that turns a counter's float value, prefix and postfix into its display text.
 */
package com.sysarix.dombira.widget.textcounter;

/**
 * Formats a counter value between its prefix and postfix.
 */
public interface CounterFormatter {
	String format(String prefix, String postfix, float value);
}
