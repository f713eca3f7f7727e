package com.criteo.events;

public final class SendPolicy {
    /**
     * Returns the value (1, 2 or 3) whose zero-based index equals the given ordinal, or 1 if none does.
     */
    public static int fromOrdinal(int ordinal) {
        // Ordinal 0 gives 1 and ordinal 2 gives 3; a negative ordinal or one above 2 falls back to
        // 1.
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int value = values[index];
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }
}
