/*
 * Maps between the int codes 1 and 2 and the strings SHOW and HIDE in both directions, so name and
 * valueOf undo each other for those two values and throw for anything else.
 */
package com.adyen.checkout.card;

/** Values: 1 = SHOW, 2 = HIDE. */
public final class SocialSecurityNumberVisibilityConverter {
    /** Converts an enum to a string value. */
    public static String name(int value) {
        switch (value) {
            case 1:
                return "SHOW";
            case 2:
                return "HIDE";
            default:
                // Any code other than 1 or 2, such as 0, throws NullPointerException, while
                // valueOf throws IllegalArgumentException for an unknown string.
                throw new NullPointerException();
        }
    }

    /** Converts a string value to an enum. */
    public static int valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        // Matching is exact and case-sensitive, so "show" or " HIDE" falls to the default branch.
        switch (name) {
            case "SHOW":
                return 1;
            case "HIDE":
                return 2;
            default:
                throw new IllegalArgumentException("No enum constant com.adyen.checkout.card.SocialSecurityNumberVisibility."
                    .concat(name));
        }
    }
}
