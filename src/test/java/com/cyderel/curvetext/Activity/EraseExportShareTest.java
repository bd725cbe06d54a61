/*
 * Robolectric tests of erasing layers, exporting the edited photo and sharing it. The editor is
 * given committed text and a sticker. The tests then check dialogs, toasts, the written JPEG, the
 * started intents and the cache folder.
 */
package com.cyderel.curvetext.Activity;

import static android.content.Intent.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyderel.curvetext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import config.AppPaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseExportShareTest {
    private HomeActivity home;

    /**
     * Idling the main looper runs what the click posted before the test goes on.
     */
    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Commits the text "Hi" with done, then adds and keeps the first sticker of category 0.
     */
    private void addTextAndSticker() throws Exception {
        home = EditorTestSupport.startEditor();
        home.inputText.setText("Hi");
        click(R.id.fl_adjust_home_tab_done);
        click(R.id.fl_sticker_home);
        home.selectCategory(0);
        home.<GridView>findViewById(R.id.gv_sticker).performItemClick(null, 0, 0);
        click(R.id.fl_sticker_home_done);
    }

    private String leftAfterErasing(int... rows) {
        click(R.id.fl_erase);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each row index is ticked by clicking its item in the dialog list before the positive
        // button confirms.
        for (int row : rows) dialog.getListView().performItemClick(null, row, row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The two counts are joined as digits, gesture count first and sticker count second, so
        // "11" means one of each.
        return home.gestureLayout.getChildCount() + "" + home.stickerLayout.getChildCount();
    }

    @Test
    public void eraseClearsTickedLayers() throws Exception {
        addTextAndSticker();
        assertEquals("11", leftAfterErasing());
        // With nothing ticked, both layers stay; ticking row 2 empties the sticker layer and
        // leaves the gesture view.
        assertEquals("10", leftAfterErasing(2));
    }

    @Test
    public void exportWaitsForPanelThenShares() throws Exception {
        addTextAndSticker();
        click(R.id.fl_sticker_home);
        click(R.id.vi_done_in_home);
        // Export is refused while the sticker panel is open and goes ahead once the panel is
        // closed.
        assertEquals("Please complete the current events", ShadowToast.getTextOfLatestToast());
        click(R.id.fl_sticker_home_close);
        click(R.id.vi_done_in_home);
        EditorTestSupport.runTasks();
        // The temporary photo is deleted
        File[] files = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), AppPaths.FOLDER).listFiles();
        // Exactly one image is left in the app's export folder.
        assertEquals(1, files.length);
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        int w = jpeg.getWidth(), h = jpeg.getHeight() / 2;
        // Masking with 0xC0C0C0 keeps the top two bits of each channel, so JPEG noise is ignored.
        // Near the right edge only blue is high, as in the photo's blue half.
        assertEquals(0xC0, jpeg.getPixel(w - 9, h) & 0xC0C0C0);
        // In the middle only red is high.
        assertEquals(0xC00000, jpeg.getPixel(w / 2, h) & 0xC0C0C0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertNotNull(share.<ImageView>findViewById(R.id.share_image).getDrawable());
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity(), sent = chooser.getParcelableExtra(EXTRA_INTENT);
        // The chooser wraps an ACTION_SEND whose stream is a content Uri under the app's file
        // provider authority.
        assertTrue((chooser.getAction() + sent.getAction() + sent.getParcelableExtra(EXTRA_STREAM))
                .startsWith(ACTION_CHOOSER + ACTION_SEND + "content://com.cyderel.curvetext.fileprovider"));
    }

    @Test
    public void exportOpensOneShareScreenWhenAnAppCanShare() throws Exception {
        home = EditorTestSupport.startEditor();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        // Registers one app that handles sending image/jpeg, so the package manager resolves the
        // share.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_SEND).setType("image/jpeg"), app);
        click(R.id.vi_done_in_home);
        EditorTestSupport.runTasks();
        assertNotNull(shadowOf(home).getNextStartedActivity().getStringExtra("image share"));
        // One started activity carries the "image share" extra, and nothing else is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void destroyClearsCache() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "a").createNewFile();
        // Destroying the editor empties the cache folder, including the file made before the
        // editor started.
        EditorTestSupport.startEditor(new Intent().setData(EditorTestSupport.writePhoto())).destroy();
        assertEquals(0, cache.list().length);
    }
}
