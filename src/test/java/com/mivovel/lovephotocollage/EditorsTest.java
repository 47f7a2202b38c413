/*
 * Runs every test twice under Robolectric, once per editor, each paired with a frame index that
 * the start screen maps to it. The tests drive the editors only through views, dialogs, intents
 * and activity results. The test itself plays the other screens: gallery, camera, crop and text.
 * It catches each started intent, does that screen's work and sends back a result. Photos are one
 * flat colour so pixel scans can find them, and frames are told apart by their top-left pixel.
 * Image loading runs on other threads, so waiting means polling the main looper.
 */
package com.mivovel.lovephotocollage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovel.lovephotocollage.Activity.EditActivity;
import com.mivovel.lovephotocollage.Activity.MainActivity;
import com.mivovel.lovephotocollage.Activity.PortraitEditActivity;
import com.mivovel.lovephotocollage.Activity.ShareActivity;
import com.mivovel.lovephotocollage.Activity.TextActivity;
import com.mivovel.lovephotocollage.Utility.AppConfig;
import com.mivovel.lovephotocollage.Utility.StickerView;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the two editors offer, each reached from the start screen as a user would.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EditorsTest {

    /**
     * Flat colour of every cropped photo. photoRows and the saved-image checks look for exactly
     * this value, so it must differ from the frame and sticker pixels at the spots being checked.
     */
    private static final int PHOTO_COLOUR = Color.GREEN;
    /**
     * One external storage for every test, as a phone has: FileProvider keeps the first it sees.
     */
    private static final Path EXTERNAL_STORAGE = Paths.get("target", "external-storage").toAbsolutePath();

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> editors() {
        // Index 0 is the first landscape frame and 10 the first portrait one, one on each side of
        // MainActivity's split.
        return Arrays.asList(new Object[][]{{EditActivity.class, 0}, {PortraitEditActivity.class, 10}});
    }

    private final Class<? extends Activity> editorClass;
    private final int frameIndex;
    private Activity editor;

    public EditorsTest(Class<? extends Activity> editorClass, int frameIndex) {
        this.editorClass = editorClass;
        this.frameIndex = frameIndex;
    }

    /**
     * Taps the frame in the start screen and opens the editor that the tap starts.
     */
    @Before
    public void openEditorFromStartScreen() throws Exception {
        // Created before setup so the camera file and the collage folder have a real directory to
        // live in.
        EXTERNAL_STORAGE.toFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE);
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = start.findViewById(R.id.frames_grid);
        // performItemClick calls the grid's listener as a tap would. The cell view is built from
        // the adapter only to fill that argument.
        grid.performItemClick(grid.getAdapter().getView(frameIndex, null, grid), frameIndex, frameIndex);
        Intent opened = shadowOf(start).getNextStartedActivity();
        // Checks which editor MainActivity chose, then starts that editor with the very same
        // intent.
        assertEquals(editorClass.getName(), opened.getComponent().getClassName());
        editor = Robolectric.buildActivity(editorClass, opened).setup().get();
        // The frame reaches its ImageView asynchronously; shownFrame reads 0 until a bitmap
        // drawable is set.
        await(() -> shownFrame() != 0);
    }

    @Test
    public void editorShowsTappedFrameAndPhotoChooser() {
        // Frames are compared by their top-left pixel, so this relies on neighbouring frames
        // differing there.
        assertEquals(colourOf(AppConfig.frames[frameIndex]), shownFrame());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // The photo chooser dialog is already open when the editor first shows.
        assertTrue(chooser.findViewById(R.id.cameraFAB).isShown());
    }

    @Test
    public void galleryPhotoGoesThroughCropIntoPhotoView1() throws Exception {
        // Any uri will do, because the crop screen never runs and nothing reads this content.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Intent crop = pickFromGallery(picked);
        // The pick result must go to the UCrop activity, with the picked uri as its input.
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(new ComponentName(editor, "com.yalantis.ucrop.UCropActivity"), crop.getComponent());
        finishCrop(crop, Activity.RESULT_OK);
        // The photo lands only in the first view. An empty view scans as rows {-1, -2}, whose
        // height is 0.
        assertEquals(64, height(photoRows(R.id.photoSortrView1)));
        assertEquals(0, height(photoRows(R.id.photoSortrView2)));
    }

    @Test
    public void cameraPhotoGoesToCropFromCameraFile() {
        // Registers a made-up activity handling ACTION_IMAGE_CAPTURE in the default category, so
        // the capture intent has a target on the simulated device.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.cameraFAB).performClick();
        // The chooser closes as soon as a source is picked.
        assertFalse(chooser.isShowing());
        Intent capture = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content uri from the app's own FileProvider, not a file uri.
        assertEquals("content", output.getScheme());
        assertEquals(editor.getPackageName() + ".provider", output.getAuthority());
        // No data comes back, as with a camera that writes to EXTRA_OUTPUT, so the editor must
        // read the file it named itself.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        // The file behind that provider uri is frame.jpg at the top of external storage, here the
        // test's folder.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "frame.jpg")), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void photo2ButtonSendsNextPhotoToPhotoView2() throws Exception {
        // Choosing the second slot changes which view the next crop result fills.
        editor.findViewById(R.id.add_photo_lay2).performClick();
        finishCrop(pickFromGallery(Uri.parse("content://media/external/images/media/8")), Activity.RESULT_OK);
        assertEquals(0, height(photoRows(R.id.photoSortrView1)));
        assertEquals(64, height(photoRows(R.id.photoSortrView2)));
    }

    @Test
    public void cropErrorIsLoggedAndLoadsNothing() throws Exception {
        finishCrop(pickFromGallery(Uri.parse("content://media/external/images/media/9")), UCrop.RESULT_ERROR);
        assertEquals(0, height(photoRows(R.id.photoSortrView1)));
        // A failed crop only logs, under the tag "Image  Error" as spelled there.
        assertFalse(ShadowLog.getLogsForTag("Image  Error").isEmpty());
    }

    @Test
    public void photoIsDraggedAndPinchedAndCentreKeyPutsItBack() throws Exception {
        finishCrop(pickFromGallery(Uri.parse("content://media/external/images/media/7")), Activity.RESULT_OK);
        int[] placed = photoRows(R.id.photoSortrView1);
        float[] centre = centre(editor.findViewById(R.id.photoSortrView1));
        float x = centre[0], y = centre[1];
        // Drag: a 30 px downward finger move shifts the top row by 30 and leaves the height
        // unchanged, since one finger cannot scale.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + 30);
        touch(MotionEvent.ACTION_UP, x, y + 30);
        int[] dragged = photoRows(R.id.photoSortrView1);
        assertEquals(placed[0] + 30, dragged[0]);
        assertEquals(height(placed), height(dragged));

        // Pinch: two fingers 20 px apart spread to 40 px about the same centre. The span doubles
        // and so does the drawn height, within 2 px of rounding; the centroid stays put, so there
        // is no drag.
        touch(MotionEvent.ACTION_DOWN, x, y - 10);
        // POINTER_DOWN with index 1 shifted into the action bits adds the second finger, which
        // only sets the baseline span.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 10, x, y + 10);
        touch(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
        assertEquals(2 * height(placed), height(photoRows(R.id.photoSortrView1)), 2);

        // The editor must handle DPAD_CENTER and undo both drag and zoom, returning to exactly the
        // rows first placed.
        assertTrue(editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(Arrays.toString(placed), Arrays.toString(photoRows(R.id.photoSortrView1)));
    }

    @Test
    public void frameButtonTogglesPanelAndPickedFrameIsShown() throws Exception {
        // The frame button toggles the panel. Picking a frame closes it, and the editor then shows
        // the frame after the one it opened with, checked by colour.
        View frames = editor.findViewById(R.id.frames_lay);
        editor.findViewById(R.id.add_frame_lay).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());
        editor.findViewById(R.id.add_frame_lay).performClick();
        assertEquals(View.GONE, frames.getVisibility());
        editor.findViewById(R.id.add_frame_lay).performClick();
        pickFromPanel(R.id.frames_recycler_view, 1);
        assertEquals(View.GONE, frames.getVisibility());
        await(() -> shownFrame() == colourOf(AppConfig.frames[frameIndex + 1]));
    }

    @Test
    public void pickedStickerIsSelectedAloneAndIsDraggedAndTapped() throws Exception {
        // A new sticker starts selected and shows the blue border at (1, 1).
        StickerView first = addSticker(0);
        assertTrue(first.isSelected());
        assertEquals(Color.BLUE, drawn(first).getPixel(1, 1));
        // Adding a second sticker deselects the first, whose border then disappears.
        StickerView second = addSticker(1);
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        assertNotEquals(Color.BLUE, drawn(first).getPixel(1, 1));

        // The second lies on the first: drag it off, then tap the first.
        float[] from = centre(second);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_MOVE, from[0] + 100, from[1] + 90);
        touch(MotionEvent.ACTION_UP, from[0] + 100, from[1] + 90);
        float[] to = centre(second);
        // The translation follows the 100 by 90 px drag to within half a pixel.
        assertEquals(from[0] + 100, to[0], 0.5);
        assertEquals(from[1] + 90, to[1], 0.5);
        assertTrue(second.isSelected());

        // The tap reaches the editor's click listener, which deselects the other sticker.
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_UP, from[0], from[1]);
        // With the second sticker moved away, the tap lands on the first, which takes the
        // selection.
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
    }

    @Test
    public void textFromTextActivityIsAddedAsStickerAndEmptyTextIsNot() {
        // Each call returns the sticker count after it: "Love" makes one, and an empty string
        // leaves the count at one.
        assertEquals(1, addText("Love"));
        assertEquals(1, addText(""));
    }

    @Test
    public void doneSavesCollageAndShareActivitySendsIt() throws Exception {
        finishCrop(pickFromGallery(Uri.parse("content://media/external/images/media/7")), Activity.RESULT_OK);
        StickerView sticker = addSticker(0);
        View mainHold = editor.findViewById(R.id.main_hold_lay);
        View photoView = editor.findViewById(R.id.photoSortrView1);
        // Window positions of the hold layout and photo view let a spot on screen be mapped to a
        // pixel in the saved image, which has the hold layout's size.
        int[] hold = new int[2], photo = new int[2];
        mainHold.getLocationInWindow(hold);
        photoView.getLocationInWindow(photo);

        // A file in the way of the output folder: the save fails and the editor stays.
        File folder = new File(EXTERNAL_STORAGE.toFile(), "Love Photo Collage");
        // Clears any earlier run's folder so a plain file can take its name.
        File[] earlier = folder.listFiles();
        for (File file : earlier == null ? new File[0] : earlier) {
            file.delete();
        }
        folder.delete();
        // createNewFile must succeed, proving that nothing else already holds the name.
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.done_lay).performClick();
        // After a failed save the editor stays open, starts nothing and shows a toast.
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Could not save the collage", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the next Done create the folder.
        assertTrue(folder.delete());

        editor.findViewById(R.id.done_lay).performClick();
        // The editor publishes the saved path in AppConfig.savedImagePath, which is where
        // ShareActivity reads it.
        Bitmap saved = BitmapFactory.decodeFile(AppConfig.savedImagePath);
        assertEquals(mainHold.getWidth(), saved.getWidth());
        assertEquals(mainHold.getHeight(), saved.getHeight());
        // A point three quarters across and halfway down the photo view must be photo colour.
        // Subtracting the hold layout's origin turns window coordinates into saved-image ones.
        assertEquals(PHOTO_COLOUR, saved.getPixel(photo[0] - hold[0] + photoView.getWidth() * 3 / 4, photo[1] - hold[1] + photoView.getHeight() / 2));
        // The bottom-right corner must carry the frame's colour.
        assertEquals(colourOf(AppConfig.frames[frameIndex]), saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1));
        // The sticker has not moved, so the test expects it at the hold layout's top-left. Its
        // centre is then half its size in, and must match the sticker drawable's pixel at (32,
        // 32).
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_1).getPixel(32, 32),
                saved.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
        // The selection border must not appear in the saved image.
        assertNotEquals(Color.BLUE, saved.getPixel(1, 1));
        // A successful save finishes the editor and starts ShareActivity.
        assertTrue(editor.isFinishing());

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) shareActivity.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        // The shown bitmap is decoded from the same file, so comparing the width is enough.
        assertEquals(saved.getWidth(), shown.getWidth());
        shareActivity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The send intent must grant read access to a provider uri that names the saved file.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(editor.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(AppConfig.savedImagePath).getName()));
    }

    /**
     * Picks the uri in the gallery from the photo chooser; returns the crop intent that follows.
     */
    private Intent pickFromGallery(Uri picked) {
        // The gallery button lives in the photo chooser dialog the editor shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryFAB).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the gallery's answer: RESULT_OK, with the picked uri as data.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Stands in for the crop screen: writes a 100 x 20 photo to its output, then returns.
     */
    private void finishCrop(Intent crop, int resultCode) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writing through output.getPath() treats the crop output as a file uri. The file is
        // written even for an error result, so the error test shows the editor ignores it.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // UCrop reports failure through EXTRA_ERROR holding a Throwable.
        Intent result = resultCode == Activity.RESULT_OK ? new Intent() : new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("no crop"));
        shadowOf(editor).receiveResult(crop, resultCode, result);
        // Runs queued main-thread work so the loaded photo is drawn before the caller looks.
        shadowOf(getMainLooper()).idle();
    }

    private void pickFromPanel(int recyclerId, int position) {
        // Lets the RecyclerView lay out its items; before that, getChildAt returns null.
        shadowOf(getMainLooper()).idle();
        RecyclerView recycler = editor.findViewById(recyclerId);
        // Child index equals adapter position only while the list is unscrolled.
        recycler.getChildAt(position).performClick();
    }

    private StickerView addSticker(int position) {
        ViewGroup mainHold = editor.findViewById(R.id.main_hold_lay);
        editor.findViewById(R.id.add_stickers_lay).performClick();
        pickFromPanel(R.id.stickers_recycler_view, position);
        // Picking a sticker closes the sticker panel.
        assertEquals(View.GONE, editor.findViewById(R.id.stickers_lay).getVisibility());
        shadowOf(getMainLooper()).idle();
        // The newest sticker is the hold layout's last child.
        return (StickerView) mainHold.getChildAt(mainHold.getChildCount() - 1);
    }

    /**
     * Types the text in TextActivity, opened by the text button; returns how many stickers follow.
     */
    private int addText(String text) {
        editor.findViewById(R.id.add_text_lay).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), open.getComponent().getClassName());
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, open).setup().get();
        ((EditText) textActivity.findViewById(R.id.text_input)).setText(text);
        textActivity.findViewById(R.id.text_done).performClick();
        assertTrue(textActivity.isFinishing());
        // Hands TextActivity's recorded result code and intent to the editor as its activity
        // result.
        shadowOf(editor).receiveResult(open, shadowOf(textActivity).getResultCode(), shadowOf(textActivity).getResultIntent());
        int stickers = 0;
        ViewGroup mainHold = editor.findViewById(R.id.main_hold_lay);
        for (int i = 0; i < mainHold.getChildCount(); i++) {
            // Counts every sticker in the hold layout, not only text ones.
            stickers += mainHold.getChildAt(i) instanceof StickerView ? 1 : 0;
        }
        return stickers;
    }

    /**
     * Sends a touch to the editor's window, one pointer per pair of window coordinates.
     */
    private void touch(int action, float... xy) {
        // Numbers are taken in pairs, so an odd trailing number is dropped.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, so index 1 in a POINTER_DOWN action is the second
            // pair.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sent to the activity so normal dispatch picks the target view by window position. Times
        // are 0, pressure and size are 1.
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] centre(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Centre in window coordinates, the same space touch uses.
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the view alone at its own size, so (1, 1) falls on a sticker's border strip.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The first and last rows at which the photo view draws the photo down its middle column.
     */
    private int[] photoRows(int viewId) {
        Bitmap bitmap = drawn(editor.findViewById(viewId));
        // Starting values of {-1, -2} make the height 0 when no row matches.
        int[] rows = {-1, -2};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Only the middle column is scanned, so a photo moved fully sideways off it reads as
            // absent.
            if (bitmap.getPixel(bitmap.getWidth() / 2, y) == PHOTO_COLOUR) {
                rows[0] = rows[0] < 0 ? y : rows[0];
                rows[1] = y;
            }
        }
        return rows;
    }

    private static int height(int[] rows) {
        return rows[1] - rows[0] + 1;
    }

    private int shownFrame() {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.frame)).getDrawable();
        // Returns 0 while no bitmap drawable is set, which await uses as "not loaded yet".
        return drawable == null ? 0 : drawable.getBitmap().getPixel(0, 0);
    }

    private int colourOf(int drawableId) {
        // The colour is read from the resource itself, so the checks follow whatever the drawables
        // contain.
        return BitmapFactory.decodeResource(editor.getResources(), drawableId).getPixel(0, 0);
    }

    /**
     * Universal Image Loader decodes on its own threads and shows the result on the main one.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, about 4 seconds, running main-thread tasks between
        // checks.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the wait.
        assertTrue(condition.getAsBoolean());
    }
}
