/*
 * Tests the gallery picker as another screen would use it: it is started with option 1 in its
 * extras, and its gallery request is answered through Robolectric's shadow activity. Each pick is
 * checked on the result intent's "path" Uri, a file in the app's cache dir, by decoding it and
 * comparing sizes. The cases cover a plain pick, a crop to a locked ratio, a max-size scale-down
 * and a cancel.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Pick an image from the gallery, cropped and scaled as asked (ImagePickerActivity). */
public class ImagePickerActivityTest extends BackendTest {

    /** A gallery pick comes back as RESULT_OK with a "path" Uri of a JPEG in the cache dir. */
    @Test
    public void galleryPickReturnsJpegInCacheDir() throws Exception {
        ImagePickerActivity picker = start(new Intent().putExtra("image_picker_option", 1));
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // The gallery request is answered as the gallery would answer it, with an OK result whose
        // data is the generated image's Uri.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(png(120, 80)));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri path = shadowOf(picker).getResultIntent().getParcelableExtra("path");
        File file = new File(path.getPath());
        assertEquals("file", path.getScheme());
        // Both sides are canonicalised so that symlinked or relative cache paths still compare
        // equal.
        assertEquals(app.getCacheDir().getCanonicalFile(), file.getParentFile().getCanonicalFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The first two bytes are the JPEG start-of-image marker, so the PNG input was re-encoded
        // as JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // With no crop or cap asked for, the 120 by 80 source keeps its size.
        assertSize(file, 120, 80);
    }

    /** The locked ratio crops centrally, the size cap scales down, a cancel returns RESULT_CANCELED. */
    @Test
    public void cropsToRatioCapsSizeAndReportsCancel() throws Exception {
        Intent square = new Intent().putExtra("image_picker_option", 1).putExtra("lock_aspect_ratio", true)
                .putExtra("aspect_ratio_x", 1).putExtra("aspect_ratio_Y", 1);
        // A 1:1 lock crops the 400x200 source around its centre to the shorter side, giving
        // 200x200.
        assertSize(pick(square, png(400, 200)), 200, 200);

        Intent wide = new Intent().putExtra("image_picker_option", 1).putExtra("lock_aspect_ratio", true)
                .putExtra("aspect_ratio_x", 3).putExtra("aspect_ratio_Y", 1);
        // A 3:1 lock keeps the full 400 width and cuts the height to 400/3, which truncates to
        // 133.
        assertSize(pick(wide, png(400, 200)), 400, 133);

        Intent capped = new Intent().putExtra("image_picker_option", 1).putExtra("set_bitmap_max_width_height", true)
                .putExtra("max_width", 100).putExtra("max_height", 100);
        // Capping at 100x100 scales 400x200 by the limiting factor 100/400, giving 100x50 with the
        // ratio kept.
        assertSize(pick(capped, png(400, 200)), 100, 50);
        // An image already inside the cap is not scaled up, so 80x40 comes back unchanged.
        assertSize(pick(capped, png(80, 40)), 80, 40);

        ImagePickerActivity picker = start(new Intent().putExtra("image_picker_option", 1));
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // A cancel sets no result intent at all, so callers must check the result code before
        // reading "path".
        assertNull(shadowOf(picker).getResultIntent());
    }

    // ------------------------------------------------------------------ helpers

    private ImagePickerActivity start(Intent extras) {
        // The extras are copied into a fresh intent aimed at the picker, so the same extras intent
        // can be reused across calls.
        Intent intent = new Intent(extras).setClass(app, ImagePickerActivity.class);
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    /** Runs the picker with {@code extras}, answers its gallery request with {@code image}, returns the result file. */
    private File pick(Intent extras, Uri image) {
        ImagePickerActivity picker = start(extras);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return new File(((Uri) shadowOf(picker).getResultIntent().getParcelableExtra("path")).getPath());
    }

    private static void assertSize(File jpeg, int width, int height) {
        Bitmap decoded = BitmapFactory.decodeFile(jpeg.getPath());
        // Width and height are joined into one string, so a failure shows both sizes at once.
        assertEquals(width + "x" + height, decoded.getWidth() + "x" + decoded.getHeight());
    }
}
