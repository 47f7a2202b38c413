/*
 * Runs the collage editing screen: two photo areas, a frame overlay, and movable text and sticker
 * overlays are arranged inside mainHoldLayout, then saved as one PNG. A photo goes from the choose
 * dialog to the camera or gallery, then through a UCrop step that writes to tempFile, and is
 * decoded and loaded into the photo view chosen by photoSortrTarget. Text from TextActivity and
 * stickers tapped in the grid both become StickerView children of mainHoldLayout. The frame grid
 * swaps the image in frameImage. Static layouts and sizes are set in onCreate and read by the
 * static clearSelection, so onCreate must run before any of those calls.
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
 * Handles clicks on the six option buttons. It shares panel state, the photo target and the
 * sticker id counter with onActivityResult and with the two inner adapters.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout optionsLayout, addPhotoLayout1, addPhotoLayout2, addFrameLayout, addTextLayout, addStickersLayout, doneLayout;
    /**
     * These are static so the static clearSelection can reach them. Each onCreate reassigns them,
     * so they refer to the most recently created instance.
     */
    public static RelativeLayout stickersLayout, framesLayout,mainHoldLayout, photoOptionsLayout;
    private ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * These hold display pixels measured in onCreate. Layout sizes, both adapters and the sticker
     * and photo sizes read them.
     */
    public static int screenWidth,screenHeight;
    ImageView frameImage;
    /**
     * Request codes must differ from each other and from 1 (text) and 69 (crop), all of which
     * share onActivityResult.
     */
    int cameraRequestCode=121,galleryRequestCode=212;
    RecyclerView stickersRecyclerView, framesRecyclerView;
    /**
     * cameraUri is the file Uri where the camera writes its shot. tempUri is the crop destination
     * that is decoded after cropping.
     */
    Uri cameraUri, tempUri;
    Bitmap photoBitmap;
    AlertDialog photoDialog;
    PhotoSortrView photoSortrView;
    PhotoSortrView1 photoSortrView2;
    /**
     * A value of 1 sends the next cropped photo to photoSortrView and 2 sends it to
     * photoSortrView2; any other value is ignored. It starts at 1, so the dialog opened from
     * onCreate fills the first view.
     */
    int photoSortrTarget=1;
    public static File cameraFile, tempFile;
    FrameAdapter frameAdapter;
    StickerAdapter stickerAdapter;
    /**
     * These are the sticker drawables shown in the three-column grid, in array order.
     */
    int[] stickerResIds = {
            R.drawable.sticker_1,
            R.drawable.sticker_2,
            R.drawable.sticker_3,
            R.drawable.sticker_4,
            R.drawable.sticker_5,
            R.drawable.sticker_6,
            R.drawable.sticker_7,
            R.drawable.sticker_8,
            R.drawable.sticker_9,
            R.drawable.sticker_10,
            R.drawable.sticker_11,
            R.drawable.sticker_12,
            R.drawable.sticker_13,
            R.drawable.sticker_14, R.drawable.sticker_15,
            R.drawable.sticker_16,
            R.drawable.sticker_17,
            R.drawable.sticker_18,
            R.drawable.sticker_19,
            R.drawable.sticker_20,
            R.drawable.sticker_21,
            R.drawable.sticker_22,
            R.drawable.sticker_23,
            R.drawable.sticker_24,
            R.drawable.sticker_25,
            R.drawable.sticker_26,
            R.drawable.sticker_27,
            R.drawable.sticker_28,
            R.drawable.sticker_29,
            R.drawable.sticker_30

    };
    /**
     * Each added StickerView takes the next value as its view id, starting at 0 for each activity
     * instance.
     */
    int layoutIdCounter=0;
    /**
     * These are the frame drawables shown in the two-column grid, in array order.
     */
    int[] frameResIds = {
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10,

    };
    /**
     * These flags mirror whether each panel is shown, so the toggle buttons know whether to open
     * or close it. Every branch of onClick leaves at most one of them true.
     */
    boolean framesVisible=false, stickersVisible=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().hide();
        // The display is measured in pixels once. Both values are kept in static fields for later
        // sizing.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        getSupportActionBar().setElevation(0);
        imageLoader = ImageLoader.getInstance();
        // Null placeholders mean an image view stays empty while loading, for an empty Uri, or on
        // failure. Results are cached in memory and on disk.
        DisplayImageOptions.Builder bImgOps = new DisplayImageOptions.Builder();
        bImgOps.showImageForEmptyUri(null);
        bImgOps.showImageOnFail(null);
        bImgOps.showImageOnLoading(null);
        bImgOps.cacheInMemory(true);
        bImgOps.cacheOnDisk(true);
        displayOptions = bImgOps.build();

        // The loader gets 50 MB (52,428,800 bytes) each of memory and disk cache and five worker
        // threads. It is then initialised on the singleton, which both adapters use with
        // displayOptions.
        ImageLoaderConfiguration.Builder bImgUni = new ImageLoaderConfiguration.Builder(
                this);
        bImgUni.defaultDisplayImageOptions(displayOptions);
        bImgUni.memoryCacheSize(50 * 1024 * 1024);
        bImgUni.diskCacheSize(50 * 1024 * 1024);
        bImgUni.threadPoolSize(5);
        bImgUni.writeDebugLogs();
        ImageLoaderConfiguration config = bImgUni.build();
        imageLoader.init(config);

        optionsLayout=(RelativeLayout)findViewById(R.id.options_lay);
        // The option column takes one eighth of the width and the collage area the rest. For a
        // 1080 px wide screen that gives 135 px and 945 px.
        optionsLayout.getLayoutParams().width = screenWidth /8;
        optionsLayout.getLayoutParams().height = screenHeight;
        mainHoldLayout=(RelativeLayout)findViewById(R.id.main_hold_lay);
        mainHoldLayout.getLayoutParams().width = screenWidth -(screenWidth /8);
        mainHoldLayout.getLayoutParams().height = screenHeight;

        photoSortrView=(PhotoSortrView)findViewById(R.id.photoSortrView1);
        photoSortrView2=(PhotoSortrView1) findViewById(R.id.photoSortrView2);
        frameImage=(ImageView)findViewById(R.id.frame);
        MainApplication.imageLoader.displayImage("drawable://"+ AppConfig.frames[AppConfig.selectedFrame],frameImage);

        photoOptionsLayout=(RelativeLayout)findViewById(R.id.photo_options_lay);
        // The photo options panel is sized to one third of the width and one fifth of the height.
        photoOptionsLayout.getLayoutParams().width = screenWidth/3;
        photoOptionsLayout.getLayoutParams().height = screenHeight/5;

        addPhotoLayout1=(RelativeLayout)findViewById(R.id.add_photo_lay1);
        addPhotoLayout1.setOnClickListener(this);
        addPhotoLayout2=(RelativeLayout)findViewById(R.id.add_photo_lay2);
        addPhotoLayout2.setOnClickListener(this);
        addFrameLayout=(RelativeLayout)findViewById(R.id.add_frame_lay);
        addFrameLayout.setOnClickListener(this);
        addTextLayout=(RelativeLayout)findViewById(R.id.add_text_lay);
        addTextLayout.setOnClickListener(this);
        addStickersLayout=(RelativeLayout)findViewById(R.id.add_stickers_lay);
        addStickersLayout.setOnClickListener(this);
        doneLayout=(RelativeLayout)findViewById(R.id.done_lay);
        doneLayout.setOnClickListener(this);

        stickersLayout=(RelativeLayout)findViewById(R.id.stickers_lay);
        stickersLayout.setVisibility(View.GONE);
        stickersRecyclerView=(RecyclerView)findViewById(R.id.stickers_recycler_view);
        // GridLayoutManager extends LinearLayoutManager, so the three-column grid can be held in
        // that type and given a vertical orientation.
        LinearLayoutManager mLayoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        stickersRecyclerView.setLayoutManager(mLayoutManager1);
        stickersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter=new StickerAdapter(getApplicationContext(),stickerResIds);
        stickersRecyclerView.setAdapter(stickerAdapter);

        framesLayout=(RelativeLayout)findViewById(R.id.frames_lay);
        framesLayout.setVisibility(View.GONE);
        framesRecyclerView=(RecyclerView)findViewById(R.id.frames_recycler_view);
        LinearLayoutManager mLayoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        framesRecyclerView.setLayoutManager(mLayoutManager2);
        framesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        frameAdapter=new FrameAdapter(getApplicationContext(),frameResIds);
        framesRecyclerView.setAdapter(frameAdapter);


        // The temp directory sits under the external storage root, named by the temp_name string
        // resource. An existing one is deleted and made again.
        File mediaTempStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/" + getString(R.string.temp_name) + File.separator);
        if(!mediaTempStorageDir.exists()) {
            mediaTempStorageDir.mkdirs();
        }else {
            mediaTempStorageDir.delete();
            mediaTempStorageDir.mkdirs();
        }
        // Prefixing the current milliseconds gives each activity instance its own crop output
        // name. onActivityResult decodes this file after UCrop writes to it.
        tempFile = new File(mediaTempStorageDir, String.valueOf(System.currentTimeMillis()) + "temp.jpg");
        tempUri = Uri.fromFile(tempFile);


        // The dialog opens at once so the first photo can be chosen. The result goes to
        // photoSortrView, since photoSortrTarget starts at 1.
        showPhotoDialog();

    }

    /**
     * Builds a dialog with a camera button and a gallery button. Each starts an activity for a
     * result and dismisses the dialog, and the answer arrives in onActivityResult.
     */
    private void showPhotoDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.choosephotodialog, null);
        builder.setView(dialogView);
        photoDialog = builder.create();

        RelativeLayout chooseLayout=(RelativeLayout)dialogView.findViewById(R.id.chooseLayout);
        // The choose area's height is half the screen width.
        chooseLayout.getLayoutParams().height=screenWidth/2;

        FloatingActionButton cameraFAB=(FloatingActionButton)dialogView.findViewById(R.id.cameraFAB);
        cameraFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera always writes frame.jpg at the external storage root, so each capture
                // replaces the previous one.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator);
                cameraFile = new File(file, "frame.jpg");
                cameraUri = Uri.fromFile(cameraFile);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Below Android 7.0 a file Uri can be passed to the camera. From 7.0 on, handing
                // out a file Uri throws FileUriExposedException, so a content Uri from
                // FileProvider with authority package name plus ".provider" is used. cameraUri
                // itself stays a file Uri and is the later crop source.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                }else {
                    File outputFile = new File(cameraUri.getPath());
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(EditActivity.this, getPackageName() + ".provider", outputFile));
                }
                // This flag grants the receiving app read access to the Uri passed in the intent.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // With no app to handle image capture nothing starts, but the dialog is still
                // dismissed below.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(cameraIntent,
                            cameraRequestCode);
                }
                photoDialog.dismiss();
            }
        });
        FloatingActionButton galleryFAB=(FloatingActionButton)dialogView.findViewById(R.id.galleryFAB);
        galleryFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This picks from external images. The chosen item's Uri comes back through
                // data.getData().
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                photoDialog.dismiss();
            }
        });
        builder.setCancelable(true);
        photoDialog.show();

    }

    /**
     * Back closes the screen without saving anything.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Both photo views release their loaded images when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoSortrView.unloadImages();
        photoSortrView2.unloadImages();
    }

    /**
     * The D-pad centre key is passed to both photo views and consumed. All other keys get default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSortrView.handleCenterKey();
            photoSortrView2.handleCenterKey();
            return true;
        }
        return super.onKeyDown(keyCode, key);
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
     * Each branch compares the clicked view by identity with a different option layout, so at most
     * one branch runs per click.
     */
    @Override
    public void onClick(View view) {
        // The target is set before the dialog opens because onActivityResult reads it only after
        // the crop finishes.
        if(view == addPhotoLayout1){
            stickersVisible=framesVisible=false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            photoSortrTarget=1;
            showPhotoDialog();
        }
        if(view == addPhotoLayout2){
            stickersVisible=framesVisible=false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            photoSortrTarget=2;
            showPhotoDialog();
        }
        // The frames panel is toggled, and the stickers panel is always closed.
        if(view == addFrameLayout){
            stickersVisible=false;
            stickersLayout.setVisibility(View.GONE);
            if(framesVisible){
                framesLayout.setVisibility(View.GONE);
                framesVisible=false;
            }else {
                framesLayout.setVisibility(View.VISIBLE);
                framesVisible=true;
            }
        }
        if(view == addTextLayout){
            stickersVisible=false;
            framesVisible=false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            // Request code 1 marks the text result that onActivityResult turns into a text
            // sticker.
            startActivityForResult(new Intent(this,TextActivity.class), 1);
        }
        if(view == addStickersLayout){
            framesVisible=false;
            framesLayout.setVisibility(View.GONE);
            if(stickersVisible){
                stickersLayout.setVisibility(View.GONE);
                stickersVisible=false;
            }else {
                stickersLayout.setVisibility(View.VISIBLE);
                stickersVisible=true;
            }
        }
        if(view == doneLayout){
            // Deselecting every sticker first means no sticker is in its selected state when the
            // layout is drawn into the bitmap.
            clearSelection();
            stickersVisible=false;
            framesVisible=false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);

            try {
                mainHoldLayout.setDrawingCacheEnabled(true);

                // The cached bitmap is copied as mutable ARGB_8888 before the cache is disabled on
                // the next line, because disabling it releases the cached bitmap.
                Bitmap b = mainHoldLayout.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true);
                mainHoldLayout.setDrawingCacheEnabled(false); // clear drawing cache

                // The output directory "Love Photo Collage" under the external storage root is
                // created if missing.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File fileDir = new File(savePath);
                File file = new File(fileDir, "Love Photo Collage");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Names use local time down to the second in yyyyMMdd_HHmmss form. Two saves in
                // the same second get the same name, and the second save overwrites the first.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String date = sdf.format(new Date());
                File image = new File(file.getAbsolutePath() + File.separator + date + ".png");
                try (FileOutputStream fout = new FileOutputStream(image)) {
                    // compress returns false when it cannot write. Throwing turns that into the
                    // catch path below. PNG is lossless, so the quality value of 100 has no
                    // effect.
                    if (!b.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                        throw new IOException("Could not write " + image);
                    }
                }
                // The saved path is stored in AppConfig.savedImagePath before the share screen
                // starts.
                AppConfig.savedImagePath = image.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not save the collage", Toast.LENGTH_SHORT).show();
                return;
            }

            // The share screen starts only after a successful write. finish removes the editor
            // from the back stack.
            startActivity(new Intent(this,ShareActivity.class));
            finish();
        }
    }
    /**
     * This is static so sticker click listeners and the adapters can call it. It hides both panels
     * but leaves framesVisible and stickersVisible as they are, and callers reset those
     * themselves. It only looks at direct children of mainHoldLayout.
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
     * Results come in three stages. A camera or gallery result starts a crop, a crop result loads
     * the photo, and a text result adds a text sticker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera case crops from cameraUri into tempUri, using a black toolbar and status bar
        // and the primary colour for active widgets.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {

            UCrop.Options cropOptions = new UCrop.Options();
            cropOptions.setToolbarColor(getResources().getColor(R.color.black));
            cropOptions.setStatusBarColor(getResources().getColor(R.color.black));
            cropOptions.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
            UCrop.of(cameraUri, tempUri).withOptions(cropOptions).start(EditActivity.this);

        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {

            // The gallery case crops the picked Uri into the same tempUri with the same options.
            Uri selectedImage = data.getData();
            UCrop.Options cropOptions = new UCrop.Options();
            cropOptions.setToolbarColor(getResources().getColor(R.color.black));
            cropOptions.setStatusBarColor(getResources().getColor(R.color.black));
            cropOptions.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
            UCrop.of(selectedImage, tempUri).withOptions(cropOptions).start(EditActivity.this);

        }
        // 69: crop finished, 96: crop failed
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop output is read back from tempFile.
            if (tempFile != null) {
                try {
                    photoBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                } catch (OutOfMemoryError error) {
                    Log.e("out of memory", "out of memory");
                    // try again with a smaller bitmap if not possible to load the
                    // complete one
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 4 decodes every fourth pixel in each dimension. For
                    // example, 4000x3000 becomes 1000x750, about one sixteenth of the memory.
                    options.inSampleSize = 4;
                    photoBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
                }

                    // The earlier image in the chosen view is unloaded before the new one is
                    // loaded at screenWidth by screenWidth.
                    if (photoSortrTarget==1) {
                    photoSortrView.unloadImages();
                    photoSortrView.loadImages(this, photoBitmap, screenWidth, screenWidth);
                } else if (photoSortrTarget==2) {
                            photoSortrView2.unloadImages();
                            photoSortrView2.loadImages(this, photoBitmap, screenWidth, screenWidth);
                }

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged here. No photo view changes.
            Log.e("Image  Error", "****");
            UCrop.getError(data);
        }

        // The text comes back under the "TADA" extra. An empty string adds nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && !data.getExtras().getString("TADA").equalsIgnoreCase("")){
            // The text is drawn with the colour and typeface stored in AppConfig.
            Bitmap bitmap = createTextBitmap(data.getExtras().getString("TADA"), AppConfig.textColor, AppConfig.textTypeface);
            clearSelection();
            // A text sticker starts at half the screen width on each side, which is twice the size
            // of an image sticker.
            final StickerView stickerView = new StickerView(getApplicationContext(), bitmap, screenWidth/2, screenWidth/2);
            mainHoldLayout.addView(stickerView);
            // The view id comes from the shared counter that is also used by image stickers.
            stickerView.setId(layoutIdCounter++);
            // Tapping any sticker deselects every sticker through clearSelection.
            stickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelection();
                }
            });
        }



    }

    /**
     * Renders one line of text at 80 px on a transparent bitmap. The width is the measured text
     * width plus 50. The height is ascent plus descent plus 30. Drawing at x 0 with baseline
     * -ascent puts the tallest glyphs at the top edge and leaves the extra space right and below.
     * For example, a width of 300, ascent of -74 and descent of 20 give a 350x124 bitmap.
     */
    public Bitmap createTextBitmap(String text, int color, Typeface typeface) {
        Paint paint = new Paint(); // Text Paint
        paint.setTextSize(80); // Text Size
        paint.setColor(color); // Text Color
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setShadowLayer(0,1,1, Color.BLACK);

        paint.setAntiAlias(true);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 50.0f);
        int height = (int) (baseline + paint.descent() + 30.0f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Shows each sticker drawable in a square grid cell. A tap decodes the full resource, adds it
     * to the collage as a StickerView and closes the panel.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        int[] resourceIds;

        public StickerAdapter(Context context, int[] resourceIds) {
            this.resourceIds = resourceIds;
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {
            // The cell is one eighth of the screen width on each side, for example 135 px on a
            // 1080 px screen.
            holder.cardLayout.getLayoutParams().width = screenWidth / 8;
            holder.cardLayout.getLayoutParams().height = screenWidth / 8;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + resourceIds[position], holder.imageView, displayOptions);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sticker is decoded from the resource itself, not from the cached
                    // thumbnail.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceIds[position]);
                    clearSelection();
                    // An image sticker starts at a quarter of the screen width on each side.
                    final StickerView stickerView = new StickerView(getApplicationContext(), bitmap, screenWidth/4, screenWidth/4);
                    mainHoldLayout.addView(stickerView);
                    stickerView.setId(layoutIdCounter++);
                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearSelection();
                        }
                    });
                    stickersVisible=false;
                    stickersLayout.setVisibility(View.GONE);
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_view_items, parent, false);

            return new StickerViewHolder(v);
        }

        /**
         * The holder keeps the card layout that is resized on each bind and the image view that is
         * filled by the loader.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout cardLayout;
            public ImageView imageView;

            public StickerViewHolder(View v) {
                super(v);
                cardLayout = (RelativeLayout) v.findViewById(R.id.cardview1);
                imageView = (ImageView) v.findViewById(R.id.gridImage);

            }
        }
    }
    /**
     * Shows the frame drawables in two-column cells of half the screen width by half the screen
     * height. A tap loads the chosen frame into frameImage through the application's loader and
     * closes the panel.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        int[] resourceIds;

        public FrameAdapter(Context context, int[] resourceIds) {
            this.resourceIds = resourceIds;
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            holder.cardLayout.getLayoutParams().width = screenWidth / 2;
            holder.cardLayout.getLayoutParams().height = screenHeight / 2;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + resourceIds[position], holder.imageView, displayOptions);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelection();
                    MainApplication.imageLoader.displayImage("drawable://"+resourceIds[position],frameImage);
                    framesVisible=false;
                    framesLayout.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The frames grid reuses the sticker item layout, so both holders look up the same
            // cardview1 and gridImage ids.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_view_items, parent, false);

            return new FrameViewHolder(v);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout cardLayout;
            public ImageView imageView;

            public FrameViewHolder(View v) {
                super(v);
                cardLayout = (RelativeLayout) v.findViewById(R.id.cardview1);
                imageView = (ImageView) v.findViewById(R.id.gridImage);

            }
        }
    }
}
