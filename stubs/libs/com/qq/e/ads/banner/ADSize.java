/*
 * Stand-in for the GDT ad SDK's ADSize (com.qq.e.ads.banner), which no registry serves.
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
