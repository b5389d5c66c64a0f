// Stand-in for the quick-action popup menu library, written from the app's calls.
package ui.popup.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A PopupWindow shown below an anchor; a touch outside it dismisses it. */
public abstract class ActionPopup {
    protected final Context context;
    private final PopupWindow window;

    protected ActionPopup(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    protected abstract View createContentView();

    public void show(View anchor) {
        window.setContentView(createContentView());
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }
}
