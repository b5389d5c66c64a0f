package com.dalriza.couponcalculator;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import org.belratro.KnapsackItem;

/**
 * Filters away count greater than specified amount as much as available
 */
final class CouponCountFilter implements InputFilter {
  /**
   * Sets the input box
   * @param editText The input box
   */
  public final void setCountInput(EditText editText) {
    this.countInput = editText;
  }
  
  /**
   * coupon and countInput start null and must be set before the first insertion is filtered.
   */
  CouponCountFilter(MainActivity activity) {
    this.activity = activity;
    this.coupon = null;
    this.countInput = null;
  }
  
  final MainActivity activity;
  KnapsackItem coupon;
  EditText countInput;
  
  final void setCoupon(KnapsackItem coupon) {
    this.coupon = coupon;
  }
  
  /**
   * This method is called when the buffer is going to replace the range dstart … dend of dest 
   * with the new text from the range start … end of source. Return the CharSequence that you would like to have 
   * placed there instead, including marks such as character spans that you would like preserved, or null to 
   * accept the original replacement.
   * 
   * @param source The new text being filtered.
   * @param start The start of the range of source being considered.
   * @param end The end of the range of source being considered.
   * @param dest The text that the new source text is being filtered against.
   * @param dstart The start of the range of the destination text being replaced.
   * @param dend The end of the range of the destination text being replaced.
   * @return The CharSequence to be placed at the given range, or null if 
   *         it is acceptable to just place the given source text there.
   */
  @Override
  public CharSequence filter(final CharSequence source, final int start, 
    final int end, final Spanned dest, final int dstart, final int dend) {
    // Deletions (end == start) are always accepted, even one that leaves the field empty.
    if (end > start) {
      // adding new numerals
      final String destText = dest.toString();
      // Builds the text as it would read after the edit, e.g. inserting "5" at position 1 of "12"
      // gives "152".
      final String resultingTxt = 
        destText.substring(0, dstart) + source.subSequence(start, end) + 
          destText.substring(dend);
      // detect non numbers
      int count = 0;
      try {
        count = Integer.parseInt(resultingTxt);
      } catch(final NumberFormatException ex) {
        countInput.setError(activity.getString(R.string.only_numbers_allowed));
        // Returning "" rejects the typed text and leaves the field unchanged.
        return "";
      }
      
      // A count over the coupon's limit is rejected first.
      if(count > coupon.getLimit()) {
        // more than what is available 
        final String errorMessage = String.format(
          activity.getString(R.string.not_as_many_coupons), coupon.getLimit());
        // A Spanned source gets a Spanned empty result, as InputFilter expects.
        if (source instanceof Spanned) {
          SpannableString sp = new SpannableString("");
          countInput.setError(errorMessage);
          return sp;
        }
        countInput.setError(errorMessage);
        return "";
      }
      
      // Next, the total must not exceed requiredAmount. With value 50 and 120 required, 2 (100)
      // is accepted and 3 (150) is rejected.
      if(count * coupon.getValue() > activity.requiredAmount) {
        // needs more than what is required
        final String msg = activity.getString(R.string.total_should_be_less_than_bill) +
          activity.requiredAmount;
        if (source instanceof Spanned) {
          final SpannableString sp = new SpannableString("");
          countInput.setError(msg);
          return sp;
        }
        countInput.setError(msg);
        return "";
      }
      // no problem with the value
    }
    // null keeps the edit as typed.
    return null; // keep original
  }  
}
