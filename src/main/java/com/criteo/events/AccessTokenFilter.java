package com.criteo.events;

import java.util.regex.Pattern;

/**
 * Matches the value of an {@code access_token=} parameter so it can be removed.
 */
public final class AccessTokenFilter {
    /**
     * The lookbehind rejects keys such as "xaccess_token="; group 1 keeps the key, and the value
     * ends at '&'.
     */
    public final Pattern filterPattern = Pattern.compile("((?<![A-Za-z])access_token=)[^&]*");

}
