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
  boolean zeroQuantityAllowed=false;
  private Dialog dialog=null;

  public AddItemDialogListener(LoadActivity paramLoadActivity) {
    activity = paramLoadActivity;
    editItem=null;     
  }

  /**
   * Turns the dialog fields into an item, or returns null after a toast when input is rejected. An
   * amount that doesn't parse or is 0 is refused. A quantity that doesn't parse is refused, and a
   * quantity of 0 is refused only while zeroQuantityAllowed is set.
   */
  private KnapsackItem buildItem() {
    EditText localEditText1 = (EditText)dialog.findViewById(R.id.denoAmt);
    int i;
    try
    {
      i = Integer.parseInt(localEditText1.getText().toString());
    }
    catch (Exception localException) {
	Toast.makeText(activity, R.string.coupon_amount_not_specified, Toast.LENGTH_SHORT).show();//Toast.LENGTH_SHORT=0
	return null;
    }
    KnapsackItem localItem=null;
    if (i == 0) {
      Toast.makeText(activity, R.string.coupon_amount_can_t_be_zero, Toast.LENGTH_SHORT).show();
      return null;
    }
    EditText localEditText2 = (EditText)dialog.findViewById(R.id.denoQuantity);
    int j;
    try
    {
      j = Integer.parseInt(localEditText2.getText().toString());
    }
    catch (Exception localException) {
	Toast.makeText(activity, R.string.number_of_coupons_not_specified, Toast.LENGTH_SHORT).show();
	return null;
    }
    if ((j == 0) && (zeroQuantityAllowed)) {
      Toast.makeText(activity, R.string.number_of_coupons_can_t_be_zero_, Toast.LENGTH_SHORT).show();
      return null;
    }
    Spinner localSpinner = (Spinner)dialog.findViewById(R.id.denoPriority);
    // Spinner entries must parse as integers, or NumberFormatException leaves this method.
    int k = Integer.parseInt(localSpinner.getSelectedItem().toString());
    // In add mode a denomination already in the adapter is refused. Otherwise the name is the
    // amount as text, e.g. amount 50 gives name "50".
    if (editItem == null) {
      Iterator localIterator = this.activity.itemListAdapter.getItems().iterator();
      do
        if (!localIterator.hasNext()) {
          KnapsackItem item = new KnapsackItem(new StringBuilder(String.valueOf(i)).toString(), i, i, j);
          
	  item.setPriority(k);
          return item;
        }
      while (((KnapsackItem)localIterator.next()).getValue() != i);
	Toast.makeText(dialog.getContext(), activity.getResources().getText(R.string.addItemAlreadyPresent), Toast.LENGTH_SHORT).show();
      return null;
    }
    // Edit mode keeps the original id and name, while value and weight both take the new amount.
    localItem = new KnapsackItem();//in edit mode
    localItem.setValue(i);
    localItem.setLimit(j);
    localItem.setWeight(i);
    localItem.setPriority(k);
    localItem.setId(editItem.getId());
    localItem.setName(editItem.getName());
    return localItem;
  }

  public final void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  public final void setEditItem(KnapsackItem item) {
    editItem = item;
  }

  public final void setZeroQuantityAllowed(boolean zeroQuantityAllowed) {
    this.zeroQuantityAllowed = zeroQuantityAllowed;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    KnapsackItem localObject = null;
    // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves edit mode.
    if (which == -1) {//ok button clicked
      localObject = buildItem();
    }
    else {
     editItem=null; 
    }
    // Drops null items and items whose value or quantity is 0 or less. SaveItemTask repeats the
    // same check.
    if ((localObject == null) || (localObject.getValue() <= 0) || (localObject.getLimit() <= 0))
      return;
    localObject.setName(new StringBuilder(String.valueOf(localObject.getValue())).toString());
    // zeroQuantityAllowed becomes SaveItemTask's adding flag.
    activity.itemsTask = new SaveItemTask(activity, editItem, localObject, zeroQuantityAllowed);
    activity.itemsTask.execute((Object[])null);
  }
}
