/*
 * Input filter that rejects an edit when the text it would produce parses as the integer 0, as
 * with typing 0 into an empty field or making "00"; any other edit, including one that doesn't
 * parse, is kept unchanged.
 */
package com.dalriza.couponcalculator;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * An {@link InputFilter} that only allows non-zero integer entries in the {@link EditText} it is bound to.
 */
final class NonZeroInputFilter
  implements InputFilter
{
  final LoadActivity activity;

  NonZeroInputFilter(LoadActivity loadActivity) {
    this.activity = loadActivity;
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    // Only insertions are checked, since end > start means new characters arrive; deletions always
    // pass, so deleting the 1 from "10" still leaves "0".
    if (end > start)
      try {
        final String destText = dest.toString();
        String resultingText = destText.substring(0, dstart) + source.subSequence(start, end) + destText.substring(dend);
        int number = Integer.parseInt(resultingText);
        if (number == 0) {
          // Returning an empty replacement of the same kind as the source drops the insertion,
          // while returning null keeps it.
          if ((source instanceof Spanned))
            return new SpannableString("");
          return "";
        }
      } catch (NumberFormatException ignored) {
        return null;
      }
    return null;
  }
}
