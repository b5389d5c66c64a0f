// Stand-in for the quick-action popup menu library, written from the app's calls.
package ui.popup.action;

/** Told the index of the item clicked in a QuickAction. */
public interface ActionItemClickListener {
    void onActionItemClick(int index);
}
