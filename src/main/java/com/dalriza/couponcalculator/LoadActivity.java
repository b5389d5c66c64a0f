/*
 * Shows the stored items as a list with a running total and lets the user add, edit or delete
 * items through a dialog and a popup menu. Bulk actions (delete all, save or load the default set,
 * refresh) each start a background task and return at once. Dialog id 1 adds and id 2 edits;
 * before each showing, onPrepareDialog points the shared AddItemDialogListener at the right item
 * and mode. When CouponCalculator.dataChanged is set, onResume reloads the list and clears the
 * flag.
 */
package com.dalriza.couponcalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.session.SessionTracker;
import com.google.ads.AdView;
import org.belratro.KnapsackItem;
import ui.popup.menu.ActionItem;
import ui.popup.menu.QuickAction;

import java.util.List;

/**
 * Registers itself as the list's item-selected listener, so a row that gains selection plays the
 * magnify animation.
 */
public class LoadActivity extends ListActivity
    implements AdapterView.OnItemSelectedListener {

    LoadItemListAdapter itemListAdapter;

    LinearLayout totalLayout;
    TextView totalView;
    /* Priority adapter */
    private ArrayAdapter priorityAdapter;
    SessionTracker tracker;
    private DeleteAllTask deleteAllTask;
    private RefreshItemsTask loadItemsTask;
    DeleteItemTask deleteItemTask;
    private LoadDefaultsTask loadDefaultTask;
    private SaveDefaultsTask setDefaultTask;
    SaveItemTask saveItemTask;

  
    private AdView adView;

    private LayoutAnimationController listAnimation;
    /* Defined to do the icon magnification animation */
    private Animation magnifyAnimation = null;
    /**
     * Read when the activity object is built; Android creates the Application, whose onCreate
     * opens this DAO, before any activity.
     */
    ItemDao itemDatabase = CouponCalculator.getItemDatabase();
    /**
     * Static and shared by both dialogs; onCreate replaces it, and onPrepareDialog sets its edit
     * item, dialog and add or edit mode before every showing.
     */
    private static AddItemDialogListener dialogListener;
    /* Index to the position in the list view */
    static int selectedPosition = -1;

    /**
     * Applied only to the amount field; the quantity field has no filter.
     */
    private NonZeroInputFilter amountFilter = new NonZeroInputFilter(this);

    ImageView moreIcon = null;

    /**
     * Android builds a managed dialog once per id and reuses it, so this sets only structure, and
     * per-showing values are reset in onPrepareDialog. Both text watchers get the same three
     * views, so typing in amount or quantity recomputes the total. The positive and negative
     * buttons share dialogListener; addNewItem picks only the title and the positive label.
     */
    private Dialog createItemDialog(boolean addNewItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View addItemDialog = inflater.inflate(R.layout.add_item_dialog_ayout, null);
        EditText amountView =
            (EditText) addItemDialog.findViewById(R.id.denoAmt);
        EditText quantityView =
            (EditText) addItemDialog.findViewById(R.id.denoQuantity);
        TextView totalView =
            (TextView) addItemDialog.findViewById(R.id.textTotal);
        amountView.addTextChangedListener(
            new TotalUpdateWatcher(this, amountView, quantityView, totalView));
        quantityView.addTextChangedListener(
            new TotalUpdateWatcher(this, amountView, quantityView, totalView));
        amountView.setFilters(new InputFilter[] {amountFilter});
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(addNewItem == true ?
            R.string.specifyitemdetails : R.string.edititemdetails));
        builder.setView(addItemDialog);
        builder.setPositiveButton(
            getResources().getText(addNewItem == true ?
                R.string.addItem : R.string.editItem),
            dialogListener);
        builder.setNegativeButton(getResources().getText(R.string.cancel),
            dialogListener);
        return builder.create();
    }

    /**
     * Refreshes the list and the total once a task has finished
     */
    void finishTask(ProgressDialog dialog, String event) {
        itemListAdapter.notifyDataSetChanged();
        // The total comes from CouponCalculator's loaded items, not the adapter, summing value
        // times limit: items 50×4 and 20×5 give 300. A zero total hides the whole total row.
        if (CouponCalculator.getTotalValue() == 0) {
            totalLayout.setVisibility(View.GONE);
        } else {
            totalLayout.setVisibility(View.VISIBLE);
            totalView.setText(String.valueOf(CouponCalculator.getTotalValue()));
        }
        // A null event refreshes the view without tagging analytics.
        if (event != null) {
            tracker.tagEvent(event);
        }
        // The dialog is always dismissed, so callers must pass a non-null one.
        dialog.dismiss();
        getListView().startLayoutAnimation();
    }

    /**
     * Runs asynchronously; the list is not yet refreshed when this returns.
     */
    private void loadItems() {
       
        loadItemsTask = new RefreshItemsTask(this);
        loadItemsTask.execute((Object[]) null);
       
    }

    /**
     * Replaces the adapter's items with the items from the database,
     * ordered by priority
     */
    List refreshAdapter() {
        // Clears the adapter's list and refills it from the database, lowest priority number
        // first. It does not notify the adapter, so a caller must still call notifyDataSetChanged,
        // as finishTask does.
        itemListAdapter.getItems().clear();
        List loadedItems = itemDatabase.queryItems("priority ASC");
        itemListAdapter.getItems().addAll(loadedItems);
        return loadedItems;
    }

    /* Deletes the item at the selected position, if any */
    void deleteSelectedItem() {
        // A negative position means no row is chosen, and then nothing is deleted.
        if (selectedPosition >= 0) {
            deleteItemTask = new DeleteItemTask(this);
            deleteItemTask.execute((Object[]) null);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session opened here is closed in onPause and reopened in onResume.
        tracker = new SessionTracker(getApplicationContext(),
                "YOUR_ANALYTICS_APP_KEY");
        tracker.open();
        tracker.upload();

        magnifyAnimation = AnimationUtils.loadAnimation(this, R.anim.magnify);

        // Starts empty; onPrepareDialog fills it before each dialog showing.
        priorityAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item);
        priorityAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        setContentView(R.layout.itemlistview);

        // Each creation replaces the static listener so it refers to this activity instance.
        dialogListener = new AddItemDialogListener(this);

        ListView listView = getListView();

        /* Set the empty-state text in code */
        TextView emptyView = (TextView) findViewById(R.id.empty);
      
        // The flag is true only on the first run, because the application writes false to the
        // preference as soon as it reads true.
        if (CouponCalculator.firstLaunch) {
            emptyView.setText(getString(R.string.load_empty_firsttime));
          
        } else {
            emptyView.setText(getString(R.string.load_empty));
        }
        listView.setEmptyView(emptyView);

        listView.setOnItemSelectedListener(this);
        listView.setDividerHeight(4);
        
        listAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_controller);

        listView.setLayoutAnimation(listAnimation);

        // The adapter must be attached before loadItems, since the refresh fills this adapter's
        // list.
        itemListAdapter = new LoadItemListAdapter(this);
        setListAdapter(itemListAdapter);
        Button addButton = (Button) findViewById(R.id.add);
        addButton.setOnClickListener(new ShowDialogListener(this));

        totalLayout = (LinearLayout) findViewById(R.id.BankTotalLayout);
        totalView = (TextView) findViewById(R.id.BankTotal);

        loadItems();
        QuickAction mQuickAction;
        ActionItem editItem = new ActionItem();

        editItem.setTitle(getString(R.string.editItem));
        editItem.setIcon(getResources().getDrawable(R.drawable.edit));

        ActionItem deleteItem = new ActionItem();

        deleteItem.setTitle(getString(R.string.deleteItem));
        deleteItem.setIcon(getResources().getDrawable(R.drawable.delete));

        // Edit and delete are added in that order; the popup is handed to the row click listener,
        // which shows it for a tapped row.
        mQuickAction  = new QuickAction(this);
        mQuickAction.addActionItem(editItem);
        mQuickAction.addActionItem(deleteItem);
        mQuickAction.setOnActionItemClickListener(new ActionChoiceListener(this));
        mQuickAction.setOnDismissListener(new PopupDismissListener(this));
        getListView().setOnItemClickListener(new LoadItemClickListener(this, mQuickAction));
    
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        // Id 1 builds the add dialog and id 2 the edit dialog; any other id yields no dialog.
        switch (id) {
            case 1:
                dialog = createItemDialog(true);
            break;
            case 2:
                dialog = createItemDialog(false);
            break;
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.load_options_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
       
        if (adView != null) {
            adView.destroy();
        }
        tracker.upload();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
        long id) {
        view.startAnimation(magnifyAnimation);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_setDefault:
                // Saving defaults is refused while the loaded total is zero.
                if (CouponCalculator.getTotalValue() == 0) {
                    Toast.makeText(LoadActivity.this,
                        getResources().getText(R.string.zero_value_booklet),
                        Toast.LENGTH_SHORT).show();
                } else {
                    setDefaultTask = new SaveDefaultsTask(this);
                    setDefaultTask.execute((Object[]) null);
                }
            break;
            case R.id.menu_loadDefault:
                // Loading defaults is refused when the default table has no rows.
                if (CouponCalculator.getDefaultBooklet().count() <= 0) {
                    Toast.makeText(LoadActivity.this,
                        getResources().getText(R.string.DefaultNotPresent),
                        Toast.LENGTH_SHORT).show();
                } else {
                    loadDefaultTask = new LoadDefaultsTask(this);
                    loadDefaultTask.execute((Object[]) null);
                }
            break;
            case R.id.menu_deleteall:
                // Deleting all is refused when the total is already zero.
                if (CouponCalculator.getTotalValue() == 0) {
                    Toast.makeText(LoadActivity.this,
                        getString(R.string.bankrupt),
                        Toast.LENGTH_SHORT).show();
                } else {
                    deleteAllTask = new DeleteAllTask(this);
                    deleteAllTask.execute((Object[]) null);
                }
            break;
            case R.id.menu_Preferences:
                Intent intent =
                    new Intent(this, MyPreferenceActivity.class);
                startActivity(intent);
            break;
            case R.id.menu_share:
                CouponCalculator.getInstance().shareItems(this,tracker);
            break;
            
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        /* Close the tracking session */
        tracker.close();
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // button1 and button2 are the AlertDialog's positive and negative buttons; they are
        // restyled on every showing.
        Button addButton = (Button) dialog.findViewById(android.R.id.button1);
        Button cancelButton = (Button) dialog.findViewById(android.R.id.button2);

        addButton.setBackgroundResource(R.drawable.add_button);
        addButton.setTextAppearance(this, R.style.ButtonText);

        cancelButton.setBackgroundResource(R.drawable.add_button);
        cancelButton.setTextAppearance(this, R.style.ButtonText);

        EditText amountEdit = (EditText) dialog.findViewById(R.id.denoAmt);
        EditText quantityEdit = (EditText) dialog.findViewById(R.id.denoQuantity);
        // Clears validation errors left over from the dialog's previous showing.
        amountEdit.setError(null);
        quantityEdit.setError(null);

        Spinner prioritySpinner = (Spinner) dialog.findViewById(R.id.denoPriority);

        ImageView helpIcon =
            (ImageView) dialog.findViewById(R.id.help);
        helpIcon.setOnClickListener(new PriorityHelpListener(this));

        TextView totalText = (TextView) dialog.findViewById(R.id.textTotal);

        KnapsackItem editItem = null;
        int itemCount = itemListAdapter.getCount();
        priorityAdapter.clear();
        /* Populate the priority spinner */
        for (int index = 1; index <= (itemCount + 1); index++) {
            priorityAdapter.add(index);
        }
        prioritySpinner.setAdapter(priorityAdapter);

        switch (id) {
            case 1:
                dialogListener.setEditItem(null);
                dialogListener.setDialog(dialog);
                // Adding refuses a zero quantity with a message; an edit to zero is not saved.
                dialogListener.setAdding(true);
                amountEdit.setEnabled(true);
                amountEdit.requestFocus();
                amountEdit.setText("");
                // Index itemCount holds priority itemCount+1, so a new item defaults to last
                // place.
                prioritySpinner.setSelection(itemCount);
                quantityEdit.setText("");
                totalText.setText("");
            break;
            case 2:
                // Reads the row recorded in selectedPosition by the list interaction.
                editItem = (KnapsackItem) getListView().getItemAtPosition(selectedPosition);
                dialogListener.setEditItem(editItem);
                dialogListener.setDialog(dialog);
                dialogListener.setAdding(false);

                // The amount cannot change while editing; only quantity and priority can.
                amountEdit.setEnabled(false);
                quantityEdit.requestFocus();
                // If no item is found, the fields keep the values from the dialog's last showing.
                if (editItem != null) {
                    amountEdit.setText(String.valueOf(editItem.getValue()));
                    quantityEdit.setText(String.valueOf(editItem.getLimit()));
                    totalText.setText(String.valueOf(
                        editItem.getValue() * editItem.getLimit()));
                    // Priorities start at 1 and spinner indexes at 0, so priority 2 selects index
                    // 1.
                    prioritySpinner.setSelection(editItem.getPriority() - 1);
                }
            }
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        /* Reopen the tracking session closed in onPause */
        tracker.open();
        // recordDebit sets this flag after it changes item limits; the list is reloaded once, then
        // the flag is cleared.
        if (CouponCalculator.dataChanged) {
            loadItems();
            CouponCalculator.dataChanged = false;
        }
    }

   
}
