package com.dalriza.couponcalculator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.belratro.KnapsackItem;

import java.util.Iterator;

/**
 *  {@link OnClickListener} for add/edit dialog.
 */
public final class AddItemDialogListener
  implements DialogInterface.OnClickListener
{
  final LoadActivity activity;
  private KnapsackItem editItem=null;
  boolean adding=false;
  private Dialog dialog=null;

  public AddItemDialogListener(LoadActivity loadActivity) {
    activity = loadActivity;
    editItem=null;     
  }

  /**
   * Turns the dialog fields into an item, or returns null after a toast when input is rejected. An
   * amount that doesn't parse or is 0 is refused. A quantity that doesn't parse is refused, and a
   * quantity of 0 is refused only while adding.
   */
  private KnapsackItem buildItem() {
    EditText amountEdit = (EditText)dialog.findViewById(R.id.denoAmt);
    int amount;
    try
    {
      amount = Integer.parseInt(amountEdit.getText().toString());
    }
    catch (Exception e) {
	Toast.makeText(activity, R.string.coupon_amount_not_specified, Toast.LENGTH_SHORT).show();
	return null;
    }
    KnapsackItem editedItem=null;
    if (amount == 0) {
      Toast.makeText(activity, R.string.coupon_amount_can_t_be_zero, Toast.LENGTH_SHORT).show();
      return null;
    }
    EditText quantityEdit = (EditText)dialog.findViewById(R.id.denoQuantity);
    int quantity;
    try
    {
      quantity = Integer.parseInt(quantityEdit.getText().toString());
    }
    catch (Exception e) {
	Toast.makeText(activity, R.string.number_of_coupons_not_specified, Toast.LENGTH_SHORT).show();
	return null;
    }
    if ((quantity == 0) && (adding)) {
      Toast.makeText(activity, R.string.number_of_coupons_can_t_be_zero_, Toast.LENGTH_SHORT).show();
      return null;
    }
    Spinner prioritySpinner = (Spinner)dialog.findViewById(R.id.denoPriority);
    // Spinner entries must parse as integers, or NumberFormatException leaves this method.
    int priority = Integer.parseInt(prioritySpinner.getSelectedItem().toString());
    // In add mode a denomination already in the adapter is refused. Otherwise the name is the
    // amount as text, e.g. amount 50 gives name "50".
    if (editItem == null) {
      Iterator iterator = this.activity.itemListAdapter.getItems().iterator();
      do
        if (!iterator.hasNext()) {
          KnapsackItem item = new KnapsackItem(String.valueOf(amount), amount, amount, quantity);
          
	  item.setPriority(priority);
          return item;
        }
      while (((KnapsackItem)iterator.next()).getValue() != amount);
	Toast.makeText(dialog.getContext(), activity.getResources().getText(R.string.addItemAlreadyPresent), Toast.LENGTH_SHORT).show();
      return null;
    }
    // Edit mode keeps the original id and name, while value and weight both take the new amount.
    editedItem = new KnapsackItem();//in edit mode
    editedItem.setValue(amount);
    editedItem.setLimit(quantity);
    editedItem.setWeight(amount);
    editedItem.setPriority(priority);
    editedItem.setId(editItem.getId());
    editedItem.setName(editItem.getName());
    return editedItem;
  }

  public final void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  public final void setEditItem(KnapsackItem item) {
    editItem = item;
  }

  public final void setAdding(boolean adding) {
    this.adding = adding;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    KnapsackItem item = null;
    // Any button but the positive one leaves edit mode.
    if (which == DialogInterface.BUTTON_POSITIVE) {//ok button clicked
      item = buildItem();
    }
    else {
     editItem=null; 
    }
    // Drops null items and items whose value or quantity is 0 or less. SaveItemTask repeats the
    // same check.
    if ((item == null) || (item.getValue() <= 0) || (item.getLimit() <= 0))
      return;
    item.setName(String.valueOf(item.getValue()));
    activity.saveItemTask = new SaveItemTask(activity, editItem, item, adding);
    activity.saveItemTask.execute((Object[])null);
  }
}
