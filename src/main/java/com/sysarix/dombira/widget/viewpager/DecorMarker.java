/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.sysarix.dombira.widget.viewpager;

interface DecorMarker {}
