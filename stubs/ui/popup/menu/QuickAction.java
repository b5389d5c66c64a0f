// Stand-in for the quick-action popup menu library, written from the app's calls.
package ui.popup.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ui.popup.action.ActionItemClickListener;

/** Lists its items, icon and title; a click tells the listener the item's index, then dismisses. */
public class QuickAction extends ActionPopup {
    private final List<ActionItem> items = new ArrayList<ActionItem>();
    private ActionItemClickListener listener;

    public QuickAction(Context context) {
        super(context);
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    public void setOnActionItemClickListener(ActionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(items.get(i).getTitle());
            row.setTextColor(Color.BLACK);
            row.setCompoundDrawablesWithIntrinsicBounds(items.get(i).getIcon(), null, null, null);
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionItemClick(index);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        return list;
    }
}
