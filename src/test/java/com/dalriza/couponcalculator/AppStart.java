/*
 * Starts MyTabs under Robolectric's native graphics and selects tabs 0 to 2 in turn. For each tab
 * it prints the tab's tag and every visible, non-empty text, then draws the whole window into a
 * PNG file for that tab.
 */
package com.dalriza.couponcalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host launches MyTabs as a user does, then each tab is selected in turn; its
 * visible texts are printed and its screen saved under target/screens/. Run with
 * mvn -q test -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
    @Test
    public void showEachTab() throws Exception {
        start();
        File screens = new File("target/screens");
        screens.mkdirs();
        // Three tabs are walked. tab(index) settles background work, so each screen is drawn with
        // its data loaded.
        for (int index = 0; index < 3; index++) {
            tab(index);
            View screen = tabs.getWindow().getDecorView();
            System.out.println("== " + tabs.getTabHost().getCurrentTabTag());
            printTexts(screen);
            // Sized to the laid-out decor view. NATIVE graphics mode makes draw produce real
            // pixels instead of an empty bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, "tab" + index + ".png"))) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, so only text a user could see is printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
