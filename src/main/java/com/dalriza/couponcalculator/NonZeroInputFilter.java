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

  NonZeroInputFilter(LoadActivity paramLoadActivity) {
    this.activity = paramLoadActivity;
  }

  @Override
  public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    // Only insertions are checked; deletions pass unchanged. The text is rebuilt as it would read
    // after the edit. E.g. inserting "0" before "1" gives "01", which parses to 1 and is kept,
    // while "0" or "00" parses to 0 and the insertion is dropped. Text that doesn't parse is let
    // through.
    if (paramInt2 > paramInt1)
      try {
        final String str1 = paramSpanned.toString();
        String str2 = str1.substring(0, paramInt3) + paramCharSequence.subSequence(paramInt1, paramInt2) + str1.substring(paramInt4);
        int i = Integer.parseInt(str2);
        if (i == 0) {
          if ((paramCharSequence instanceof Spanned))
            return new SpannableString("");
          return "";
        }
      } catch (NumberFormatException ignored) {
        return null;
      }
    return null;
  }
}
