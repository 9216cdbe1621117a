/*
 * Enum of two credit states; the private entries field holds both values in declaration order.
 */
package app.ai.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreditStatus {
   NONE,
   EXCEED_CREDIT_TODAY;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
