package com.adyen.checkout.card;

/** Values: 1 = SHOW, 2 = HIDE. */
public final class KCPAuthVisibilityConverter {
    /** Converts an enum to a string value. */
    public static String name(int value) {
        // Only 1 and 2 have names; any other value throws, so a new value needs a case here and in
        // valueOf.
        switch (value) {
            case 1:
                return "SHOW";
            case 2:
                return "HIDE";
            default:
                throw new NullPointerException();
        }
    }

    /** Converts a string value to an enum. */
    public static int valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        // Matching is exact and case-sensitive, so "show" is rejected.
        switch (name) {
            case "SHOW":
                return 1;
            case "HIDE":
                return 2;
            default:
                throw new IllegalArgumentException("No enum constant com.adyen.checkout.card.KCPAuthVisibility."
                    .concat(name));
        }
    }
}
