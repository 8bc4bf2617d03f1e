package com.sysarix.dombira.util;

/**
 * The name two adapters use for ViewHolderUtil.
 */
public class ViewHolderUtils extends ViewHolderUtil {
}
