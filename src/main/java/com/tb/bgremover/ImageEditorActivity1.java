/*
 * Lets the user erase a photo's background and then passes the result on. After the first layout
 * pass, GlobalLayoutListener reads profile.png from the directory named by the "cropfile" extra,
 * or else from the private imageDir. setBitmapHeightAndWidth then scales the image to the screen
 * width, capped at the layout height, and adds a HoverView that does the drawing. Only after that
 * does initTabLayout build the four mode tabs and wire the seek bars, so mHoverView stays null
 * until that posted runnable runs. Done captures mainLayout into the static Const.erase_bmp_view
 * and model fields, starts Activity_create_frame, and shows an interstitial once it loads.
 */
package com.tb.bgremover;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageEditorActivity1 extends AppCompatActivity {

    private RelativeLayout header;
    private TextView txtTitleText;
    private LinearLayout lnvEraseHeader;
    private TextView txtEraseSizeMessage;
    private TextView txtOffsetCount;
    private TextView txtSmoothCount;
    private SeekBar sbOffset;
    private LinearLayout imgBack;
    private LinearLayout imgDone;
    private RelativeLayout mainLayout;
    private LinearLayout lnvBottomLayout;
    /**
     * The image being edited; onGlobalLayout replaces it with the decoded file, and
     * setBitmapHeightAndWidth replaces it again with a scaled copy.
     */
    Bitmap bitmap;
    /**
     * Passed to the HoverView constructor next to bitmap; this class never assigns it.
     */
    Bitmap bitmap1;
    private ImageView imgUndo;
    private ImageView imgReset;
    private LinearLayout lnvAutoErase;
    private TextView txtAutoEraseCount;
    private SeekBar sbAutoErasePortion;
    private SeekBar sbEraseSize;
    private LinearLayout lnvErase;
    private TextView txtEraseSizeCount;
    private SeekBar sbSmooth;
    private ImageView imgRedo;
    private TabLayout simpleTabLayout;


    /**
     * image_height is mainLayout's measured height, set in onGlobalLayout; final_width is the
     * scaled bitmap width derived from it and Const.HEIGHT.
     */
    int final_width = 0, image_height = 0;

    /**
     * Null until the runnable posted by setBitmapHeightAndWidth creates it, yet every click and
     * seek-bar handler calls into it.
     */
    HoverView mHoverView;
    double mDensity;

    /**
     * Pixel sizes from fixed dp values: at density 2.0, 110 dp gives 220 px and 60 dp gives 120
     * px.
     */
    int actionBarHeight,bottombarHeight;
    int viewWidth,viewHeight;

    RewardedVideoAd mRewardedVideoAd;
    String APP_ID;
    private String interstitialId;
    InterstitialAd interstitialAd;


    String AD_UNIT_ID;
    AdRequest adRequest;

    boolean is_light_bg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_editor1);

        // A first value only; onGlobalLayout overwrites bitmap with the image read from
        // profile.png.
        bitmap = Constant.mBitmap;

        interstitialId = getString(R.string.interstitial_full_screen);
        // The ad is only configured here; DoneClickListener starts the actual load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);
        adRequest = new AdRequest.Builder().build();

        APP_ID = getString(R.string.banner_home_footer);

        // initUI must run first so the view fields exist. initImageErase defers the HoverView
        // until the layout is measured. initClickEvents attaches handlers that reach mHoverView
        // only when clicked.
        initUI();
        initImageErase();
        initClickEvents();

    }

    public void initUI() {

        header = (RelativeLayout) findViewById(R.id.header);
        txtTitleText = (TextView) findViewById(R.id.txtTitleText);
        lnvEraseHeader = (LinearLayout) findViewById(R.id.lnvEraseHeader);

        txtOffsetCount = (TextView) findViewById(R.id.txtOffsetCount);

        txtSmoothCount = (TextView) findViewById(R.id.txtSmoothCount);
        sbOffset = (SeekBar) findViewById(R.id.sb_Offset);

        imgBack = (LinearLayout) findViewById(R.id.imgBack);
        imgDone = (LinearLayout) findViewById(R.id.imgDone);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        lnvBottomLayout = (LinearLayout) findViewById(R.id.lnvBottomLayout);


        lnvAutoErase = (LinearLayout) findViewById(R.id.lnvAutoErase);
        txtAutoEraseCount = (TextView) findViewById(R.id.txtAutoEraseCount);

        sbAutoErasePortion = (SeekBar) findViewById(R.id.sb_AutoErasePortion);

        lnvErase = (LinearLayout) findViewById(R.id.lnvErase);

        txtEraseSizeCount = (TextView) findViewById(R.id.txtEraseSizeCount);

        sbEraseSize = (SeekBar) findViewById(R.id.sbEraseSize);

        sbSmooth = (SeekBar) findViewById(R.id.sb_Smooth);


        imgUndo = (ImageView) findViewById(R.id.imgundo);
        imgRedo = (ImageView) findViewById(R.id.imgredo);
        imgReset = (ImageView) findViewById(R.id.imgreset);

        simpleTabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);

        txtEraseSizeMessage = (TextView) findViewById(R.id.txtEraseSizeMessage);



        // Undo and redo start disabled and dimmed to 30% alpha until HoverView reports history to
        // step through.
        imgUndo.setEnabled(false);
        imgUndo.setAlpha(0.3f);
        imgRedo.setEnabled(false);
        imgRedo.setAlpha(0.3f);

    }

    /**
     * Called from the posted runnable once mHoverView exists. Tabs are added in the order Magic,
     * Erase, Repair, Zoom, and those positions 0 to 3 are the ones TabSelectedListener switches
     * on.
     */
    private void initTabLayout() {

        try {
            TabLayout.Tab MagicTab = simpleTabLayout.newTab();
            MagicTab.setText(getResources().getString(R.string.Magic)); // set the Text for the first Tab
            MagicTab.setIcon(R.drawable.magic); // set an icon for the
            // first tab
            simpleTabLayout.addTab(MagicTab);

            TabLayout.Tab EraseTab = simpleTabLayout.newTab();
            EraseTab.setText(getString(R.string.Erase)); // set the Text for the second Tab
            EraseTab.setIcon(R.drawable.erase); // set an icon
            // for the second  tab
            simpleTabLayout.addTab(EraseTab);
            // Erase is selected before the selection listener is attached, so onTabSelected does
            // not run for it. Erase mode is therefore set directly below.
            EraseTab.select();
            TabLayout.Tab RepairTab = simpleTabLayout.newTab();
            RepairTab.setText(getString(R.string.Repair)); // set the Text for the third Tab
            RepairTab.setIcon(R.drawable.repir);
            simpleTabLayout.addTab(RepairTab);

            TabLayout.Tab ZoomTab = simpleTabLayout.newTab();
            ZoomTab.setText(getString(R.string.Zoom)); // set the Text for the fourth Tab
            ZoomTab.setIcon(R.drawable.zoom);
            simpleTabLayout.addTab(ZoomTab);

            mHoverView.switchMode(HoverView.ERASE_MODE);
            simpleTabLayout.setOnTabSelectedListener(new TabSelectedListener());
            sbOffset.setOnSeekBarChangeListener(new OffsetSeekBarListener());
            sbEraseSize.setOnSeekBarChangeListener(new EraseSizeSeekBarListener());

            sbSmooth.setOnSeekBarChangeListener(new SmoothSeekBarListener());

            sbAutoErasePortion.setOnSeekBarChangeListener(new AutoEraseSeekBarListener());
            resetCircleSize();
            // Defaults: erase size 50 shows as "25", and smooth 5 shows as "2" because the labels
            // use integer halves.
            sbEraseSize.setProgress(50);
            sbSmooth.setProgress(5);
            mHoverView.setEraseOffset(sbEraseSize.getProgress());
            mHoverView.setEraseSmooth(sbSmooth.getProgress());

            txtEraseSizeCount.setText(sbEraseSize.getProgress() / 2 + "");

            Log.e("TAG", "sb_offset:==>" + sbOffset.getProgress() / 2);
            mHoverView.setCircleSpace(sbOffset.getProgress());
            // A quarter, as OffsetSeekBarListener shows it: progress 20 reads "5".
            txtOffsetCount.setText(sbOffset.getProgress() / 4 + "");

            txtSmoothCount.setText(sbSmooth.getProgress() / 2 + "");

            // Under SRC_ATOP, the secondary, background and thumb layers are tinted opaque white.
            changeSeekbarColor(sbSmooth, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbOffset, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbEraseSize, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbAutoErasePortion, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Leaves the auto-erase bar and HoverView's magic threshold at 0 as the starting state.
        resetSeekBar();

    }

    /**
     * The layout height is unknown before measurement, so loading waits for a global layout
     * callback.
     */
    private void initImageErase() {

        ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener());
        }
    }

    public void initClickEvents() {
        imgDone.setOnClickListener(new DoneClickListener());
        imgBack.setOnClickListener(new BackClickListener());
        imgUndo.setOnClickListener(new UndoClickListener());
        // After redo, both buttons are refreshed from HoverView's history state.
        imgRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                mHoverView.redo();
                updateUndoButton();
                updateRedoButton();
            }
        });
        imgReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                // Reset changes the history, so both the undo and redo buttons are recomputed
                // afterwards.
                mHoverView.reset();
                updateUndoButton();
                updateRedoButton();
            }
        });

    }

    /**
     * Requires the progress drawable to be a LayerDrawable that has progress, secondaryProgress
     * and background layers. Otherwise the cast or a null layer throws. The thumb gets the
     * secondary colour.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void changeSeekbarColor(SeekBar seekBar, int brandPrimary, int brandSecondary,
                                   int brandBackground) {
        PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        Drawable secondary = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
        Drawable thumb = seekBar.getThumb();
        progress.setColorFilter(brandPrimary, mMode);
        secondary.setColorFilter(brandSecondary, mMode);
        background.setColorFilter(brandBackground, mMode);
        thumb.setColorFilter(brandSecondary, mMode);
        // Puts each tinted layer back under its own id in the same LayerDrawable.
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progress);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondary);
        layerDrawable.setDrawableByLayerId(android.R.id.background, background);
    }

    public void resetCircleSize() {
    }

    /**
     * Must run after image_height and bitmap are set. The work is posted to mainLayout, so it runs
     * on the UI thread after the current layout pass.
     */
    private void setBitmapHeightAndWidth() {

        mDensity = getResources().getDisplayMetrics().density;

        actionBarHeight = (int) (110 * mDensity);
        bottombarHeight = (int) (60 * mDensity);

        Log.e("TAG", "bottom bar height:==>" + lnvBottomLayout.getLayoutParams().height);

        mainLayout.post(new Runnable() {
            @Override
            public void run() {

                // HoverView spans the full screen width and the measured layout height, while the
                // bitmap inside it may be smaller.
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = image_height;

                // This is the height the image would have if scaled to the screen width. For a
                // 1080 px screen and a 1000x2000 bitmap, heightAtScreenWidth = 2160; if the layout
                // is 1500 tall, the height becomes 1500 and the width becomes ceil(1500*1000/2000)
                // = 750.
                int heightAtScreenWidth = DisplayMetricsHandler.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();

                // Fit the bitmap to the screen width, but no taller than the layout
                if (heightAtScreenWidth <= image_height)
                    Const.HEIGHT = heightAtScreenWidth;
                else
                    Const.HEIGHT = image_height;

                // Width follows from the chosen height so the aspect ratio is kept; Math.ceil
                // rounds any fraction up to a whole pixel.
                final_width = (int) Math.ceil(((float) Const.HEIGHT * bitmap.getWidth()) / bitmap.getHeight());

                // Filter false gives nearest-neighbour scaling, and the result replaces bitmap for
                // the rest of the session.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);

                // Const.HEIGHT is a static shared with other classes, so later screens see the
                // height chosen here.
                mHoverView = new HoverView(ImageEditorActivity1.this, bitmap, bitmap1, final_width, Const.HEIGHT, viewWidth, viewHeight);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                // Centres HoverView inside mainLayout.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                mHoverView.setLayoutParams(layoutParams);


                mainLayout.addView(mHoverView);
                // Starts in magic mode with circle space 20, but initTabLayout then switches to
                // erase mode and reapplies the offset bar.
                mHoverView.switchMode(HoverView.MAGIC_MODE);
                mHoverView.setCircleSpace(20);

                // Must follow the creation of mHoverView, because tab and seek-bar setup call it
                // directly.
                initTabLayout();


            }
        });
    }

    /**
     * After undo, the undo state is set from checkUndoEnable, then both buttons are refreshed
     * through the shared helpers.
     */
    class UndoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.e("TAG", "onClickUndo");
            mHoverView.undo();
            if (mHoverView.checkUndoEnable()) {
                Log.e("TAG", "if");

                imgUndo.setEnabled(true);
                imgUndo.setAlpha(1f);
            } else {
                Log.e("TAG", "else");

                imgUndo.setEnabled(false);
                imgUndo.setAlpha(0.3f);
            }

            updateUndoButton();
            updateRedoButton();
        }
    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // RESULT_CANCELED tells the caller that no edited image was produced.
            ImageEditorActivity1.this.setResult(RESULT_CANCELED);
            finish();
        }
    }
    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Loading is asynchronous; when it finishes, InterstitialAdListener calls
            // displayInterstitial.
            interstitialAd.loadAd(adRequest);

            // Prepare an Interstitial Ad Listener
            interstitialAd.setAdListener(new InterstitialAdListener());

            // Capture mode is set before the drawing cache is read, and the mode from
            // modeAfterCapture is restored right after, so editing continues in the last chosen
            // tab.
            mHoverView.switchMode(HoverView.CAPTURE_MODE);

            mainLayout.setDrawingCacheEnabled(true);
            // This copies the cache, so the bitmap stays valid after the cache is turned off
            // below.
            Const.erase_bmp_view = Bitmap.createBitmap(mainLayout.getDrawingCache());


            // Both static slots point to the same captured bitmap, which is how the next screen
            // receives it.
            model.bm = Const.erase_bmp_view;
            model.bm1 = Const.erase_bmp_view;

            mainLayout.setDrawingCacheEnabled(false);

            mHoverView.switchMode(HoverView.modeAfterCapture);

            // Both Const flags are cleared before the next screen starts.
            Const.viewstop = false;
            Const.stop = false;
            // Built with the application context and not kept.
            new AppUtility(getApplicationContext());

            // The Intent carries no extras; the image travels through the static Const and model
            // fields.
            Intent i = new Intent(getApplicationContext(), Activity_create_frame.class);

            startActivity(i);

        }

        class InterstitialAdListener extends AdListener {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        }
    }

    /**
     * Shows the interstitial ad if it has finished loading
     */
    public void displayInterstitial() {
        // Shows nothing if loading has not completed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadvideoad() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(AD_UNIT_ID, adRequest);
        }
    }

    /**
     * Runs once after mainLayout is measured, loads the source image, and then starts sizing and
     * view creation.
     */
    class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Removed on the first call so the file is read and HoverView is added only once.
                mainLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                // Used as the maximum height of the scaled image.
                image_height = mainLayout.getMeasuredHeight();


                Log.e("TAG", "relative height view tree:==>" + image_height);
                Log.e("TAG", "isAlive baaar");

                // The "cropfile" extra holds a directory path that must contain profile.png.
                if (getIntent().hasExtra("cropfile")) {
                    // Try-with-resources closes the stream on both success and failure.
                    try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"))) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read error ends the same way as an undecodable file, because
                        // decodeStream also returns null.
                        bitmap = null;
                    }
                    // Without a photo there is nothing to edit, so the screen closes.
                    if (bitmap == null) {
                        finish();
                        return;
                    }
                    Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                    Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());
                    setBitmapHeightAndWidth();

                } else {

                    // Context.getDir creates the directory if it is missing and stores it with an
                    // "app_" prefix on its name.
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // private app directory "imageDir"
                    File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

                    try (FileInputStream in = new FileInputStream(new File(directory, "profile.png"))) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        finish();
                        return;
                    }

                    setBitmapHeightAndWidth();

                }
            }
        }

    }


    /**
     * Each case sets the HoverView mode, shows the matching panels, and records the mode that
     * DoneClickListener restores after capturing.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            switch (tab.getPosition()) {
                case 0:
                    mHoverView.switchMode(HoverView.MAGIC_MODE);

                    // The magic tab restarts from threshold 0 each time it is selected.
                    resetSeekBar();

                    txtTitleText.setVisibility(View.VISIBLE);
                    txtTitleText.setText("Select color you want erase");

                    lnvEraseHeader.setVisibility(View.GONE);
                    lnvAutoErase.setVisibility(View.VISIBLE);
                    lnvErase.setVisibility(View.GONE);

                    // modeAfterCapture is static, so every HoverView shares the last tab chosen.
                    // DoneClickListener switches back to it after the capture.
                    HoverView.modeAfterCapture = HoverView.MAGIC_MODE;

                    break;
                case 1:
                    mHoverView.switchMode(HoverView.ERASE_MODE);

                    txtTitleText.setVisibility(View.GONE);
                    lnvEraseHeader.setVisibility(View.VISIBLE);
                    lnvAutoErase.setVisibility(View.GONE);
                    lnvErase.setVisibility(View.VISIBLE);
                    txtEraseSizeMessage.setText("Eraser Brush Size");

                    // Copies the static HoverView.mode field, where the other cases assign a named
                    // constant.
                    HoverView.modeAfterCapture = HoverView.mode;
                    break;
                case 2:
                    mHoverView.switchMode(HoverView.UNERASE_MODE);

                    txtTitleText.setVisibility(View.GONE);
                    lnvEraseHeader.setVisibility(View.VISIBLE);
                    lnvAutoErase.setVisibility(View.GONE);
                    lnvErase.setVisibility(View.VISIBLE);
                    txtEraseSizeMessage.setText("Repair Brush Size");

                    HoverView.modeAfterCapture = HoverView.UNERASE_MODE;

                    break;
                // Zoom uses the title text and the auto-erase panel rather than the brush panel.
                case 3:
                    mHoverView.switchMode(HoverView.MOVING_MODE);

                    HoverView.modeAfterCapture = HoverView.MOVING_MODE;

                    txtTitleText.setVisibility(View.VISIBLE);
                    lnvEraseHeader.setVisibility(View.GONE);
                    lnvAutoErase.setVisibility(View.VISIBLE);
                    lnvErase.setVisibility(View.GONE);
                    txtTitleText.setText("Zoom & Move");
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Full opacity marks the button as usable, and 30% alpha with disabled clicks marks it as
     * unavailable.
     */
    public void updateUndoButton() {
        if (mHoverView.checkUndoEnable()) {
            Log.e("TAG", "updateUndoButton if");

            imgUndo.setEnabled(true);
            imgUndo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateUndoButton else");

            imgUndo.setEnabled(false);
            imgUndo.setAlpha(0.3f);
        }
    }

    public void updateRedoButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");

            imgRedo.setEnabled(true);
            imgRedo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateRedoButton else");

            imgRedo.setEnabled(false);
            imgRedo.setAlpha(0.3f);
        }
    }

    /**
     * Reads checkRedoEnable and drives the redo button, the same way updateRedoButton does.
     */
    public void updateresetButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");

            imgRedo.setEnabled(true);
            imgRedo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateRedoButton else");

            imgRedo.setEnabled(false);
            imgRedo.setAlpha(0.3f);
        }
    }

    /**
     * setProgress(0) fires AutoEraseSeekBarListener only if the progress actually changes. The
     * threshold is then set to 0 explicitly either way.
     */
    public void resetSeekBar() {


        sbAutoErasePortion.setProgress(0);

        mHoverView.setMagicThreshold(0);

    }

    class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Shows a quarter of the progress, zero-padded: progress 20 shows "05".
            txtOffsetCount.setText(String.format("%02d", progress / 4));
            // The offset takes effect only in erase mode and repair mode. The label still updates
            // in any mode.
            if (mHoverView.getMode() == HoverView.ERASE_MODE
                    || HoverView.UNERASE_MODE == mHoverView.getMode()
                    ) {
                mHoverView.setCircleSpace(progress);
                Log.e("OFFSET", progress + "");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class EraseSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Shows half the progress, zero-padded, while HoverView gets the raw value: progress
            // 50 shows "25" and sets 50.
            txtEraseSizeCount.setText(String.format("%02d", progress / 2));
            mHoverView.setEraseOffset(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    class SmoothSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 5 shows "02", and HoverView receives 5.
            txtSmoothCount.setText(String.format("%02d", progress / 2));
            mHoverView.setEraseSmooth(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    class AutoEraseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Unlike the other bars, the threshold is shown unscaled.
            txtAutoEraseCount.setText(String.format("%02d", seekBar.getProgress()));

            // The threshold is stored in every mode, but it is applied to the bitmap only in magic
            // erase and magic restore modes.
            mHoverView.setMagicThreshold(seekBar.getProgress());


            if (mHoverView.getMode() == HoverView.MAGIC_MODE) {
                mHoverView.magicEraseBitmap();
            } else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE) {
                mHoverView.magicRestoreBitmap();
            }


            // Redraws after every change, including in modes where no pixels changed.
            mHoverView.invalidateView();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
