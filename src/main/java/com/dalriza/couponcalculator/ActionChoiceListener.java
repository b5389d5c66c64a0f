package com.dalriza.couponcalculator;

import ui.popup.action.ActionItemClickListener;

final class ActionChoiceListener implements ActionItemClickListener {
    final LoadActivity activity;

    ActionChoiceListener(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public final void onActionItemClick(int i) {
        // Item 0 opens dialog 2 and item 1 deletes the selected item; other indices do
        // nothing.
        if (i == 0) activity.showDialog(2);
        else if (i == 1) activity.deleteSelectedItem();
    }
}
