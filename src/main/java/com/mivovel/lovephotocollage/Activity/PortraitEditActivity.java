/*
 * Builds a portrait collage editor with two photo slots, stickers, text and a frame, and saves the
 * result. A photo taken with the camera or picked from the gallery is cropped with UCrop into
 * tempFile. The decoded crop is then loaded into the PhotoSortrView chosen by photoTarget.
 * Stickers and text bitmaps become StickerView children of mainHoldLayout, and the frame grid
 * swaps the image in frameImage. The static layouts and screen sizes are set in onCreate and
 * shared with the inner adapters and the static clearSelection, so none of them can be used before
 * onCreate runs. Done copies mainHoldLayout's drawing cache to a PNG, records its path in
 * AppConfig.savedImagePath and opens ShareActivity.
 */
package com.mivovel.lovephotocollage.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.mivovel.lovephotocollage.MainApplication;
import com.mivovel.lovephotocollage.R;
import com.mivovel.lovephotocollage.Utility.AppConfig;
import com.mivovel.lovephotocollage.Utility.PhotoSortrView;
import com.mivovel.lovephotocollage.Utility.PhotoSortrView1;
import com.mivovel.lovephotocollage.Utility.StickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One onClick handles every toolbar button by comparing the clicked view with the stored layouts.
 */
public class PortraitEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate from the display metrics and zero before that. The dialog, the bars, the
     * photo views and the grid cells are all sized from these values.
     */
    public static int screenWidth, screenHeight;
    RelativeLayout optionsLayout, addPhotoLayout1, addPhotoLayout2, addFrameLayout;
    RelativeLayout addTextLayout, addStickersLayout, doneLayout;
    ImageView frameImage;
    PhotoSortrView firstPhotoSortr;
    PhotoSortrView1 secondPhotoSortr;
    /**
     * These are static so the static clearSelection can reach them, and they point at the views of
     * the most recently created instance.
     */
    public static RelativeLayout stickersLayout, framesLayout, mainHoldLayout, photoOptionsLayout;
    StickerAdapter stickerAdapter;
    FrameAdapter frameAdapter;
    /**
     * Receives the cropped image. onCreate creates it with a millisecond timestamp name, and it is
     * decoded after each successful crop.
     */
    public static File tempFile;
    /**
     * Has a fixed name at the external storage root, so each camera shot overwrites the previous
     * one.
     */
    public static File cameraFile;
    AlertDialog photoChooserDialog;
    /**
     * cameraUri is the file URI of the camera shot, used as a crop source. tempUri points at
     * tempFile and is the destination of every crop.
     */
    Uri cameraUri, tempUri;
    Bitmap selectedBitmap;
    RecyclerView stickersRecyclerView, framesRecyclerView;
    private ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * The sticker grid shows these 30 drawables, and the adapter position indexes straight into
     * this array.
     */
    int[] stickerIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6,
            R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9,
            R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12,
            R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15,
            R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18,
            R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21,
            R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
            R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27,
            R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30
    };
    /**
     * Grows by one for each sticker or text view added, so those views get ids 0, 1, 2 and so on.
     */
    int stickerIdCounter = 0;

    int[] frameIds = {R.drawable.frame21, R.drawable.frame22, R.drawable.frame23,
            R.drawable.frame24, R.drawable.frame25, R.drawable.frame26,
            R.drawable.frame27, R.drawable.frame28, R.drawable.frame29,
            R.drawable.frame30
    };

    /**
     * These flags let one button toggle its panel. Opening one panel closes the other.
     */
    boolean framesVisible = false, stickersVisible = false;

    /**
     * These must stay distinct from 1 (text result) and from 69 (crop), which onActivityResult
     * checks separately.
     */
    int cameraRequestCode = 121, galleryRequestCode = 212;

    /**
     * Selects the view that gets the next cropped image: 1 for the first view, 2 for the second,
     * and any other value loads nothing. It starts at 1, so the chooser opened from onCreate fills
     * the first view.
     */
    int photoTarget = 1;

    /**
     * Inflates a new dialog on every call. Its camera and gallery buttons start activities whose
     * results arrive in onActivityResult.
     */
    private void showPhotoChooser() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.choosephotodialog, null);
        dialogBuilder.setView(dialogView);
        photoChooserDialog = dialogBuilder.create();
        RelativeLayout chooseLayout = dialogView.findViewById(R.id.chooseLayout);
        // Makes the chooser area as tall as half the screen width, for example 540 px on a 1080 px
        // wide screen.
        chooseLayout.getLayoutParams().height = screenWidth / 2;

        FloatingActionButton cameraFAB = dialogView.findViewById(R.id.cameraFAB);
        cameraFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator);
                cameraFile = new File(storageDir, "frame.jpg");
                cameraUri = Uri.fromFile(cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Before Android N a plain file URI can be handed to the camera app. From N on
                // this throws FileUriExposedException, so a FileProvider content URI with the
                // authority package name plus ".provider" is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                } else {
                    File file = new File(cameraUri.getPath());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PortraitEditActivity.this, getPackageName() + ".provider", file));
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If no app can handle the capture intent, nothing starts, but the dialog is still
                // dismissed.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivityForResult(intent, cameraRequestCode);
                photoChooserDialog.dismiss();
            }
        });

        FloatingActionButton galleryFAB = dialogView.findViewById(R.id.galleryFAB);
        galleryFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image's content URI comes back in the result intent and becomes the
                // crop source.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                photoChooserDialog.dismiss();
            }
        });
        dialogBuilder.setCancelable(true);
        photoChooserDialog.show();
    }

    /**
     * Hides both panels and deselects every StickerView child of mainHoldLayout, leaving other
     * children alone. It runs before a sticker or text is added and whenever a sticker is tapped.
     */
    public static void clearSelection() {
        framesLayout.setVisibility(View.GONE);
        stickersLayout.setVisibility(View.GONE);
        for (int i = 0; i < mainHoldLayout.getChildCount(); i++) {
            if (mainHoldLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) mainHoldLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Draws the text in a bitmap sized from the paint metrics, with the text at x 0 and its
     * baseline at minus the ascent. The width is the measured text width plus 50, and the height
     * is minus the ascent plus the descent plus 30. For example, a width of 300, an ascent of -74
     * and a descent of 20 give a 350 by 124 bitmap.
     */
    public Bitmap createTextBitmap(String text_to_draw, int textColor, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(80);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(0.0F, 1.0F, 1.0F, Color.BLACK);
        paint.setAntiAlias(true);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text_to_draw) + 50.0f);
        int height = (int) (baseline + paint.descent() + 30.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text_to_draw, 0, baseline, paint);
        return image;
    }

    /**
     * Both camera and gallery results start UCrop into tempUri. The crop then returns here under
     * UCrop.REQUEST_CROP and is loaded into a photo view. The text result, under request code 1,
     * is checked separately.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.black));
            options.setStatusBarColor(getResources().getColor(R.color.black));
            options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
            // The crop reads the camera file and overwrites tempFile, so only the latest crop is
            // kept.
            UCrop cropper = UCrop.of(cameraUri, tempUri);
            cropper.withOptions(options);
            cropper.start(PortraitEditActivity.this);
        } else {
            if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(getResources().getColor(R.color.black));
                options.setStatusBarColor(getResources().getColor(R.color.black));
                options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                UCrop cropper = UCrop.of(selectedImageUri, tempUri);
                cropper.withOptions(options);
                cropper.start(PortraitEditActivity.this);
            }
        }
        // 69: cropped image is ready, 96: cropping failed
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && tempFile != null) {
            // Decodes at full size first. On OutOfMemoryError it retries with inSampleSize 4,
            // which turns, for example, a 4000x3000 image into 1000x750 at one sixteenth of the
            // memory.
            try {
                selectedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            } catch (OutOfMemoryError ex) {
                Log.e("out of memory", "out of memory");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                selectedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
            }
            // Unloads the old image before loading the new one, and passes screenWidth for both
            // bounds.
            if (photoTarget == 1) {
                firstPhotoSortr.unloadImages();
                firstPhotoSortr.loadImages(PortraitEditActivity.this, selectedBitmap, screenWidth, screenWidth);
            } else if (photoTarget == 2) {
                secondPhotoSortr.unloadImages();
                secondPhotoSortr.loadImages(PortraitEditActivity.this, selectedBitmap, screenWidth, screenWidth);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("Image  Error", "****");
            UCrop.getError(data);
        }
        // text returned from TextActivity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (!data.getExtras().getString("TADA").equalsIgnoreCase("")) {
                    // The colour and typeface are read from AppConfig's shared fields when the
                    // result arrives.
                    Bitmap textBitmap = createTextBitmap(data.getExtras().getString("TADA"), AppConfig.textColor, AppConfig.textTypeface);
                    clearSelection();
                    // Text is added exactly like a picked sticker: it gets the next id, and
                    // tapping it clears the selection.
                    final StickerView stickerView = new StickerView(getApplicationContext(), textBitmap, screenWidth / 2, screenWidth / 2);
                    mainHoldLayout.addView(stickerView);
                    stickerView.setId(stickerIdCounter++);
                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearSelection();
                        }
                    });
                }
            }
        }
    }

    /**
     * Finishes without saving, so the collage in progress is discarded.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The screen metrics are read first because nearly every later sizing step uses them. The
     * views, grids and temp file are set up next, and the chooser opens last so the first photo is
     * asked for at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portraitedit);

        getSupportActionBar().hide();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        getSupportActionBar().setElevation(0);

        // Sets up the shared ImageLoader with 50 MiB memory and disk caches (52,428,800 bytes
        // each) and a pool of 5 threads. The grids load their thumbnails with the same
        // displayOptions.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(null);
        builder.showImageOnFail(null);
        builder.showImageOnLoading(null);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();
        ImageLoaderConfiguration.Builder builder1 = new ImageLoaderConfiguration.Builder(this);
        builder1.defaultDisplayImageOptions(displayOptions);
        builder1.memoryCacheSize(50 * 1024 * 1024);
        builder1.diskCacheSize(50 * 1024 * 1024);
        builder1.threadPoolSize(5);
        builder1.writeDebugLogs();
        ImageLoaderConfiguration config = builder1.build();
        imageLoader.init(config);

        optionsLayout = findViewById(R.id.options_lay);
        // The options bar spans the full width and one eighth of the height, for example 240 px on
        // a 1920 px tall screen.
        optionsLayout.getLayoutParams().width = screenWidth;
        optionsLayout.getLayoutParams().height = screenHeight / 8;

        mainHoldLayout = findViewById(R.id.main_hold_lay);
        firstPhotoSortr = findViewById(R.id.photoSortrView1);
        secondPhotoSortr = findViewById(R.id.photoSortrView2);

        frameImage = findViewById(R.id.frame);
        // The initial frame comes from AppConfig.frames at AppConfig.selectedFrame. Picks made later
        // in FrameAdapter replace only the displayed image.
        MainApplication.imageLoader.displayImage("drawable://" + AppConfig.frames[AppConfig.selectedFrame], frameImage);

        photoOptionsLayout = findViewById(R.id.photo_options_lay);
        // Half the screen width and one tenth of its height, for example 540 by 192 on a 1080x1920
        // screen.
        photoOptionsLayout.getLayoutParams().width = screenWidth / 2;
        photoOptionsLayout.getLayoutParams().height = screenHeight / 10;

        addPhotoLayout1 = findViewById(R.id.add_photo_lay1);
        // All six toolbar buttons send their clicks to this activity's onClick.
        addPhotoLayout1.setOnClickListener(this);
        addPhotoLayout2 = findViewById(R.id.add_photo_lay2);
        addPhotoLayout2.setOnClickListener(this);
        addFrameLayout = findViewById(R.id.add_frame_lay);
        addFrameLayout.setOnClickListener(this);
        addTextLayout = findViewById(R.id.add_text_lay);
        addTextLayout.setOnClickListener(this);
        addStickersLayout = findViewById(R.id.add_stickers_lay);
        addStickersLayout.setOnClickListener(this);
        doneLayout = findViewById(R.id.done_lay);
        doneLayout.setOnClickListener(this);

        stickersLayout = findViewById(R.id.stickers_lay);
        stickersLayout.setVisibility(View.GONE);
        stickersRecyclerView = findViewById(R.id.stickers_recycler_view);
        // Three columns scrolling vertically. GridLayoutManager extends LinearLayoutManager, which
        // is why it fits the declared type.
        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stickersRecyclerView.setLayoutManager(layoutManager);
        stickersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
        stickersRecyclerView.setAdapter(stickerAdapter);

        framesLayout = findViewById(R.id.frames_lay);
        framesLayout.setVisibility(View.GONE);
        framesRecyclerView = findViewById(R.id.frames_recycler_view);
        // The frame grid uses two columns, because its cells are half the screen wide.
        LinearLayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        framesRecyclerView.setLayoutManager(layoutManager2);
        framesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        frameAdapter = new FrameAdapter(getApplicationContext(), frameIds);
        framesRecyclerView.setAdapter(frameAdapter);

        // The temp folder sits at the external storage root under the name in the temp_name string
        // resource.
        final File tempDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/" + getString(R.string.temp_name) + File.separator);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        } else {
            tempDir.delete();
            tempDir.mkdirs();
        }
        // The timestamp in the name gives each activity start a new temp file.
        tempFile = new File(tempDir, String.valueOf(System.currentTimeMillis()) + "temp.jpg");
        tempUri = Uri.fromFile(tempFile);
        showPhotoChooser();
    }

    /**
     * The checks are separate ifs, but a view matches at most one of them. The photo and text
     * buttons close both panels, while the frame and sticker buttons close the other panel and
     * toggle their own.
     */
    @Override
    public void onClick(View v) {
        if (v == addPhotoLayout1) {
            stickersVisible = false;
            framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            // Set before the chooser opens, so the later crop result lands in the slot that was
            // tapped.
            photoTarget = 1;
            showPhotoChooser();
        }
        if (v == addPhotoLayout2) {
            stickersVisible = false;
            framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            photoTarget = 2;
            showPhotoChooser();
        }
        if (v == addFrameLayout) {
            stickersVisible = false;
            stickersLayout.setVisibility(View.GONE);
            if (framesVisible) {
                framesLayout.setVisibility(View.GONE);
                framesVisible = false;
            } else {
                framesLayout.setVisibility(View.VISIBLE);
                framesVisible = true;
            }
        }


        if (v == addTextLayout) {
            stickersVisible = false;
            framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            // Request code 1 is the one onActivityResult handles as returned text.
            startActivityForResult(new Intent(PortraitEditActivity.this, TextActivity.class), 1);
        }

        if (v == addStickersLayout) {
            framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            if (stickersVisible) {
                stickersLayout.setVisibility(View.GONE);
                stickersVisible = false;
            } else {
                stickersLayout.setVisibility(View.VISIBLE);
                stickersVisible = true;
            }
        }
        // Clears the sticker selection and hides both panels before capturing.
        if (v == doneLayout) {
            clearSelection();
            stickersVisible = false;
            framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            try {
                // The cache bitmap is copied as a mutable ARGB_8888 bitmap, so the copy stays
                // usable after the cache is disabled. If any step throws, the catch below shows a
                // toast.
                mainHoldLayout.setDrawingCacheEnabled(true); //enable drawing cache
                Bitmap resultBitmap = mainHoldLayout.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true); //create bitmap from drawing cache
                mainHoldLayout.setDrawingCacheEnabled(false); //disable drawing cache
                File appPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                File file = new File(appPath, "Love Photo Collage");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Names have one-second resolution, so two saves in the same second write to the
                // same file name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File resultFile = new File(file.getAbsolutePath() + File.separator + timeStamp + ".png");
                try (FileOutputStream fos = new FileOutputStream(resultFile)) {
                    // compress returns false on failure, which is turned into an IOException so
                    // the catch handles it. PNG is lossless, so the quality value 100 has no
                    // effect.
                    if (!resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        throw new IOException("Could not write " + resultFile);
                    }
                }
                // The path is stored before ShareActivity starts.
                AppConfig.savedImagePath = resultFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not save the collage", Toast.LENGTH_SHORT).show();
                // Returning here keeps the editor open, so the user can try saving again.
                return;
            }
            startActivity(new Intent(PortraitEditActivity.this, ShareActivity.class));
            finish();
        }
    }

    /**
     * Releases the images held by both photo views when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        firstPhotoSortr.unloadImages();
        secondPhotoSortr.unloadImages();
    }

    /**
     * A D-pad centre press goes to both photo views and is consumed, so it is not passed on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            firstPhotoSortr.handleCenterKey();
            secondPhotoSortr.handleCenterKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the sticker grid with square cells a quarter of the screen wide. Tapping a cell adds
     * that sticker to mainHoldLayout and closes the panel.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        int[] stickerIds;

        public StickerAdapter(Context context, int[] stickerIds) {
            this.stickerIds = stickerIds;
        }

        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        @Override
        public void onBindViewHolder(StickerAdapter.StickerViewHolder holder, final int position) {
            holder.cardLayout.getLayoutParams().width = screenWidth / 4;
            holder.cardLayout.getLayoutParams().height = screenWidth / 4;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + stickerIds[position], holder.imageView, displayOptions);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Decodes the full resource on each tap, separately from the thumbnail that
                    // ImageLoader cached.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            stickerIds[position]);
                    clearSelection();
                    final StickerView stickerView = new StickerView(getApplicationContext(), bitmap, screenWidth / 2, screenWidth / 2);
                    mainHoldLayout.addView(stickerView);
                    stickerView.setId(stickerIdCounter++);
                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearSelection();
                        }
                    });
                    stickersVisible = false;
                    stickersLayout.setVisibility(View.GONE);
                    // Rebinds every cell, which re-applies the sizes and click listeners.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Uses the same item layout as FrameAdapter.
         */
        @Override
        public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_view_items, parent, false);
            return new StickerViewHolder(view);
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout cardLayout;
            public ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                cardLayout = (RelativeLayout) view.findViewById(R.id.cardview1);
                imageView = (ImageView) view.findViewById(R.id.gridImage);
            }
        }
    }

    /**
     * Fills the frame grid with cells half the screen wide and half the screen tall. A tap shows
     * that frame in frameImage through MainApplication's loader and leaves AppConfig.selectedFrame
     * unchanged.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        int[] frameIds;

        public FrameAdapter(Context context, int[] frameIds) {
            this.frameIds = frameIds;
        }

        @Override
        public int getItemCount() {
            return frameIds.length;
        }

        @Override
        public void onBindViewHolder(FrameAdapter.FrameViewHolder holder, final int position) {
            holder.cardLayout.getLayoutParams().width = screenWidth / 2;
            // The cells are half the screen height tall, for example 960 px on a 1920 px tall
            // screen.
            holder.cardLayout.getLayoutParams().height = screenHeight / 2;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + frameIds[position], holder.imageView, displayOptions);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    MainApplication.imageLoader.displayImage("drawable://" + frameIds[position], frameImage);
                    framesVisible = false;
                    framesLayout.setVisibility(View.GONE);
                    // Rebinds all cells after the panel closes, the same as the sticker grid.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the sticker item layout, so it has the same cardview1 and gridImage ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_view_items, parent, false);
            return new FrameAdapter.FrameViewHolder(view);
        }

        /**
         * Holds the cell container that is resized in onBindViewHolder and the image view that
         * shows the frame thumbnail.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout cardLayout;
            public ImageView imageView;

            public FrameViewHolder(View view) {
                super(view);
                cardLayout = (RelativeLayout) view.findViewById(R.id.cardview1);
                imageView = (ImageView) view.findViewById(R.id.gridImage);
            }
        }
    }
}
