/*
 * Sets a row's text to the item's language name, as given by Locale.getDisplayLanguage in the
 * default display locale. The adapter calls it through invoke, which casts both arguments and
 * returns Unit.
 */
package com.norravo.common.startpage.language;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.language.LanguageItem;

final class LanguageLabelBinder extends Lambda implements Function2 {
  public static final LanguageLabelBinder INSTANCE = new LanguageLabelBinder();

   LanguageLabelBinder() {
    super(2);
  }


   public final void bindLanguageName(LanguageItem item, TextView textView) {
    Intrinsics.checkNotNullParameter(item, "item");
    Intrinsics.checkNotNullParameter(textView, "textView");
    // The name is rendered in the device's display language, so the same item can read differently
    // on devices set to different languages.
    textView.setText(item.toLocale().getDisplayLanguage());
  }

  @Override
  public Object invoke(Object item, Object textView) {
    bindLanguageName((LanguageItem) item, (TextView) textView);
    return Unit.INSTANCE;
  }
}
