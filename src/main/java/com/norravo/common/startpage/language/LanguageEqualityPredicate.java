/*
 * Tells whether two language items are the same by comparing their language codes. The adapter
 * calls it as a two-argument Kotlin function returning a boxed Boolean.
 */
package com.norravo.common.startpage.language;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.language.LanguageItem;

final class LanguageEqualityPredicate extends Lambda implements Function2 {
  public static final LanguageEqualityPredicate INSTANCE = new LanguageEqualityPredicate();

   LanguageEqualityPredicate() {
    super(2);
  }


   /**
    * A null item counts as a null code, so two nulls match and one null does not.
    */
   public final Boolean isSameLanguage(LanguageItem first, LanguageItem second) {
    return Intrinsics.areEqual(
      first != null ? first.getLanguage() : null,
      second != null ? second.getLanguage() : null
    );
  }

  @Override
  public Object invoke(Object first, Object second) {
    return isSameLanguage((LanguageItem) first, (LanguageItem) second);
  }
}
