/*
 * Maps each item to a rank and compares the two ranks as integers. Equal ranks return 0, which
 * leaves their relative order to the caller's sort.
 */
package com.norravo.common.startpage.language;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import app.language.LanguageItem;

// Orders the given language first, then English, then all others.
public final class LanguagePriorityComparator implements Comparator {
  final String languageCode;


   public LanguagePriorityComparator(String languageCode) {
    this.languageCode = languageCode;
  }


  @Override
  public final int compare(Object first, Object second) {
    String itemCode = ((LanguageItem) first).getLanguage();
    boolean isTarget = Intrinsics.areEqual(itemCode, languageCode);
    int priority = 3;
    // For example, with code "de", compare(de, en) compares rank 1 with 2 and is negative, while
    // compare(fr, it) compares 3 with 3 and is zero.
    Integer firstRank = isTarget ? 1 : Intrinsics.areEqual(itemCode, "en") ? 2 : 3;
    String otherCode = ((LanguageItem) second).getLanguage();
    if (Intrinsics.areEqual(otherCode, languageCode)) {
        priority = 1;
    } else if (Intrinsics.areEqual(otherCode, "en")) {
        priority = 2;
    }
    return ComparisonsKt.compareValues(firstRank, priority);
  }
}
