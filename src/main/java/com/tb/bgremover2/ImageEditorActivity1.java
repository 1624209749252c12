/*
 * Lets the user remove parts of an image and passes the result on to a frame screen. onCreate sets
 * up a full-screen window, binds the views, and registers a one-shot layout listener on
 * mainLayout. Once mainLayout has been measured, profile.png is decoded and scaled to fit. The
 * scaled bitmap is wrapped in a HoverView that is added to mainLayout, and only then does
 * initTabLayout attach the tab and seek bar listeners that drive the view's mode and brush
 * settings. Done draws mainLayout into static bitmaps, opens the next screen, and starts an
 * interstitial ad that shows once it loads.
 */
package com.tb.bgremover2;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.tb.bgremover.Activity_create_frame;
import com.tb.bgremover.AppUtility;
import com.tb.bgremover.Const;
import com.tb.bgremover.Constant;
import com.tb.bgremover.DisplayMetricsHandler;
import com.tb.bgremover.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageEditorActivity1 extends AppCompatActivity {
    private LinearLayout imgDone, imgBack;
    /**
     * Created inside the runnable posted by setBitmapHeightAndWidth; every listener that uses it
     * is attached after that point, except the undo, redo and reset buttons, which are registered
     * in onCreate.
     */
    HoverView mHoverView;
    private SeekBar sbOffset, sbEraseSize, sbAutoErasePortion, sbSmooth;
    private LinearLayout lnvEraseHeader;
    private TextView txtOffsetCount, txtSmoothCount, txtEraseSizeCount, txtAutoEraseCount, txtTitleText;
    private LinearLayout lnvAutoErase, lnvErase;
    int viewWidth, viewHeight, actionBarHeight;
    /**
     * bitmap first holds the decoded profile.png, then is replaced by its scaled copy before
     * HoverView is built.
     */
    Bitmap bitmap, bitmap1;
    /**
     * Width of the scaled bitmap, derived from Const.HEIGHT so that the aspect ratio is kept.
     */
    int final_width = 0;
    private TabLayout simpleTabLayout;

    private RelativeLayout mainLayout;
    private ImageView imgUndo, imgRedo, imgReset;

    private TextView txtEraseSizeMessage;

    String AD_UNIT_ID, APP_ID;
    RewardedVideoAd mRewardedVideoAd;
    int bottombarHeight;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    private String interstitialId;
    /**
     * Measured height of mainLayout, stored by GlobalLayoutListener; it is the upper bound for the
     * scaled bitmap height and is also the HoverView height.
     */
    int image_height = 0;
    /**
     * Display density, used to turn dp into pixels; for example, density 2.0 makes actionBarHeight
     * 220 and bottombarHeight 120.
     */
    double mDensity;

    private LinearLayout lnvBottomLayout;
    private RelativeLayout header;

    boolean is_light_bg = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_editor1);

        // Constant.mBitmap is only a placeholder here, because the layout listener swaps in a bitmap
        // decoded from profile.png before the view is built.
        bitmap = Constant.mBitmap;



        interstitialId = getString(R.string.interstitial_full_screen);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);
        // A single request is built here and reused by DoneClickListener each time it loads the
        // interstitial.
        adRequest = new AdRequest.Builder().build();


        APP_ID = getString(R.string.banner_home_footer);


        // initUI has to run first, since initImageErase needs mainLayout and initClickEvents needs
        // the buttons it binds.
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
        // Undo and redo start disabled and dimmed to 0.3 alpha because no edit history exists yet;
        // updateUndoButton and updateRedoButton restore alpha 1 when HoverView reports history.
        imgUndo.setEnabled(false);
        imgUndo.setAlpha(0.3f);
        imgRedo.setEnabled(false);
        imgRedo.setAlpha(0.3f);
    }


    /**
     * Runs only from the posted runnable, after mHoverView exists. It adds tabs in the order
     * Magic, Erase, Repair, Zoom, so positions 0 to 3 match the cases in TabSelectedListener.
     */
    private void initTabLayout() {
        try {
            // Create and add the Magic tab
            TabLayout.Tab MagicTab = simpleTabLayout.newTab();
            MagicTab.setText(getResources().getString(R.string.Magic));
            MagicTab.setIcon(R.drawable.magic);
            simpleTabLayout.addTab(MagicTab);

            // Create and add the Erase tab
            TabLayout.Tab EraseTab = simpleTabLayout.newTab();
            EraseTab.setText(getString(R.string.Erase));
            EraseTab.setIcon(R.drawable.erase);
            simpleTabLayout.addTab(EraseTab);
            // The Erase tab is selected before the listener is attached at the end of this block,
            // so that selection fires no callback. The mode is set directly by
            // switchMode(HoverView.ERASE_MODE) below.
            EraseTab.select();


            // Create and add the Repair tab
            TabLayout.Tab RepairTab = simpleTabLayout.newTab();
            RepairTab.setText(getString(R.string.Repair));
            RepairTab.setIcon(R.drawable.repir);
            simpleTabLayout.addTab(RepairTab);

            // Create and add the Zoom tab
            TabLayout.Tab ZoomTab = simpleTabLayout.newTab();
            ZoomTab.setText(getString(R.string.Zoom));
            ZoomTab.setIcon(R.drawable.zoom);
            simpleTabLayout.addTab(ZoomTab);

            // Replaces the MAGIC_MODE set in the runnable, so the starting mode matches the
            // selected tab.
            mHoverView.switchMode(HoverView.ERASE_MODE);

            // Attached only after the tabs are built and selected, so later taps are the only
            // source of mode changes through this listener.
            simpleTabLayout.setOnTabSelectedListener(new TabSelectedListener());

            sbOffset.setOnSeekBarChangeListener(new OffsetSeekBarListener());
            sbEraseSize.setOnSeekBarChangeListener(new EraseSizeSeekBarListener());
            sbSmooth.setOnSeekBarChangeListener(new SmoothSeekBarListener());
            sbAutoErasePortion.setOnSeekBarChangeListener(new AutoEraseSeekBarListener());

            resetCircleSize();
            // The seek bar listeners are already attached, so these setProgress calls fire them
            // whenever the value changes, and they write zero-padded labels; a smoothing of 5
            // first shows "02", which the unpadded text set below then replaces with "2".
            sbEraseSize.setProgress(50);
            sbSmooth.setProgress(5);
            mHoverView.setEraseOffset(sbEraseSize.getProgress());
            mHoverView.setEraseSmooth(sbSmooth.getProgress());
            // The size labels show half the seek bar progress. For example, an erase size of 50
            // shows as 25 and a smoothing of 5 shows as 2.
            txtEraseSizeCount.setText(sbEraseSize.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>" + sbOffset.getProgress() / 2);

            // Raw offset progress becomes the circle space; the label shows a quarter of it, so a
            // progress of 40 reads 10.
            mHoverView.setCircleSpace(sbOffset.getProgress());
            txtOffsetCount.setText(sbOffset.getProgress() / 4 + "");

            txtSmoothCount.setText(sbSmooth.getProgress() / 2 + "");

            // Each bar gets seekColor for its filled part and white for the secondary track, the
            // background and the thumb.
            changeSeekbarColor(sbSmooth, getResources().getColor(R.color.seekColor),
                    Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbOffset, getResources().getColor(R.color.seekColor),
                    Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbEraseSize, getResources().getColor(R.color.seekColor),
                    Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbAutoErasePortion, getResources().getColor(R.color.seekColor),
                    Color.WHITE, Color.WHITE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Clears the auto-erase bar and threshold, so the magic tool starts from 0.
        resetSeekBar();
    }


    private void initImageErase() {
        // Layout has to finish before mainLayout's measured height is known, and that height is
        // needed to size the bitmap.
        ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws IllegalStateException when a listener
        // is added to it.
        if (viewTreeObserver.isAlive()) {

            viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener());
        }
    }


    public void initClickEvents() {

        imgDone.setOnClickListener(new DoneClickListener());
        imgBack.setOnClickListener(new BackClickListener());
        imgUndo.setOnClickListener(new UndoClickListener());
        imgRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                // After redo or reset the history changes, so both buttons are refreshed from
                // HoverView's state.
                mHoverView.redo();
                updateUndoButton();
                updateRedoButton();
            }
        });
        imgReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                mHoverView.reset();
                updateUndoButton();
                updateRedoButton();
            }
        });
    }


    /**
     * Every color goes through SRC_ATOP, so only the drawable's non-transparent pixels are tinted.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void changeSeekbarColor(SeekBar seekBar, int brandPrimary, int brandSecondary,
                                   int brandBackground) {
        PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
        // The progress drawable has to be a LayerDrawable with progress, secondaryProgress and
        // background layers; a missing layer yields null, and setColorFilter then throws.
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        Drawable secondary = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
        Drawable thumb = seekBar.getThumb();

        progress.setColorFilter(brandPrimary, mMode);
        secondary.setColorFilter(brandSecondary, mMode);
        background.setColorFilter(brandBackground, mMode);
        // The thumb is a separate drawable, not a layer, so it is tinted on its own and is not
        // written back.
        thumb.setColorFilter(brandSecondary, mMode);

        // Puts the tinted drawables back under the same layer ids.
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progress);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondary);
        layerDrawable.setDrawableByLayerId(android.R.id.background, background);
    }


    public void resetCircleSize() {
    }


    private void setBitmapHeightAndWidth() {
        mDensity = getResources().getDisplayMetrics().density;
        // The dp values 110 and 60 are turned into pixels for the top and bottom bars.
        actionBarHeight = (int) (110 * mDensity);
        bottombarHeight = (int) (60 * mDensity);
        Log.e("TAG", "bottom bar height:==>" + lnvBottomLayout.getLayoutParams().height);

        // Posted to mainLayout's message queue, so it runs after the current layout callback
        // returns, on the UI thread.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                // HoverView is given the full screen width and mainLayout's height as its own
                // size, while the bitmap inside it gets the smaller fitted size.
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = image_height;
                // heightAtScreenWidth is the height the bitmap would have at full screen width. For
                // example, a 1000x2000 bitmap on a 1080-pixel-wide screen gives 2160. If image_height
                // is 1500, the height is clamped to 1500 and the width becomes ceil(1500*1000/2000) =
                // 750.
                int heightAtScreenWidth = DisplayMetricsHandler.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
                if (heightAtScreenWidth <= image_height)
                    Const.HEIGHT = heightAtScreenWidth;
                else
                    Const.HEIGHT = image_height;
                final_width = (int) Math.ceil((float) Const.HEIGHT * bitmap.getWidth() / bitmap.getHeight());

                // With filter set to false, scaling samples the nearest pixels and does not blend
                // them.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);

                mHoverView = new HoverView(ImageEditorActivity1.this, bitmap, bitmap1, final_width, Const.HEIGHT, viewWidth, viewHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                mHoverView.setLayoutParams(layoutParams);
                mainLayout.addView(mHoverView);
                // The view starts in MAGIC_MODE with a circle space of 20; initTabLayout then
                // switches it to ERASE_MODE and applies the offset bar's value.
                mHoverView.switchMode(HoverView.MAGIC_MODE);

                mHoverView.setCircleSpace(20);

                // Called here because initTabLayout and resetSeekBar dereference mHoverView, which
                // exists only from this point on.
                initTabLayout();
            }
        });
    }


    /**
     * Called from AdLoadedListener; the isLoaded check keeps show from running before an ad is
     * ready.
     */
    public void displayInterstitial() {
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
     * Mirrors HoverView's undo availability: enabled at full opacity, or disabled and dimmed to
     * 0.3.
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

    public void resetSeekBar() {
        sbAutoErasePortion.setProgress(0);
        // The threshold is also set directly, because setProgress(0) fires the listener only when
        // the progress actually changes.
        mHoverView.setMagicThreshold(0);
    }


    /**
     * Each case sets the HoverView mode, shows either the auto-erase panel or the brush panel, and
     * records the mode that DoneClickListener restores after capture.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(final TabLayout.Tab tab) {

            switch (tab.getPosition()) {


                case 0:
                    mHoverView.switchMode(HoverView.MAGIC_MODE);
                    // Entering Magic resets the threshold to 0, so the next drag of the bar starts
                    // from nothing erased by colour.
                    resetSeekBar();
                    txtTitleText.setVisibility(View.VISIBLE);
                    txtTitleText.setText("Select color you want erase");
                    lnvEraseHeader.setVisibility(View.GONE);
                    lnvAutoErase.setVisibility(View.VISIBLE);
                    lnvErase.setVisibility(View.GONE);
                    // modeAfterCapture records the mode that DoneClickListener restores after
                    // taking its capture.
                    HoverView.modeAfterCapture = HoverView.MAGIC_MODE;
                    break;
                case 1:
                    mHoverView.switchMode(HoverView.ERASE_MODE);
                    txtTitleText.setVisibility(View.GONE);
                    lnvEraseHeader.setVisibility(View.VISIBLE);
                    lnvAutoErase.setVisibility(View.GONE);
                    lnvErase.setVisibility(View.VISIBLE);
                    txtEraseSizeMessage.setText("Eraser Brush Size");
                    // Stores HoverView.mode as read right after the switch, not a fixed constant.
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
                case 3:
                    mHoverView.switchMode(HoverView.MOVING_MODE);
                    HoverView.modeAfterCapture = HoverView.MOVING_MODE;

                    txtTitleText.setVisibility(View.VISIBLE);
                    lnvEraseHeader.setVisibility(View.GONE);
                    lnvAutoErase.setVisibility(View.VISIBLE);
                    lnvErase.setVisibility(View.GONE);
                    txtTitleText.setVisibility(View.VISIBLE);
                    txtTitleText.setText("Zoom & Move");
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(final TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(final TabLayout.Tab tab) {

        }
    }


    class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // removeOnGlobalLayoutListener needs API 16, so the whole load is limited to that
            // level and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The listener is removed first, so the image is loaded only once even though
                // layout passes repeat.
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                image_height = mainLayout.getMeasuredHeight();
                Log.e("TAG", "relative height view tree:==>" + image_height);

                Log.e("TAG", "isAlive baaar");


                // With a "cropfile" extra, profile.png is read from the directory named by that
                // extra. Without one, it is read from the app-private "imageDir". If the file is
                // missing or can't be decoded, the screen closes.
                if(getIntent().hasExtra("cropfile")) {
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"))) {
                        // decodeStream returns null when the data is not a decodable image; that
                        // case takes the same path as a read error.
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        // Returning here keeps setBitmapHeightAndWidth from ever receiving a null
                        // bitmap.
                        finish();
                        return;
                    }
                    Log.e("TAG","bitmap height:===>"+bitmap.getHeight());
                    Log.e("TAG","bitmap width:===>"+bitmap.getWidth());
                    setBitmapHeightAndWidth();
                }else{
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // getDir creates the directory if it does not exist yet, so a missing image
                    // shows up as a missing file rather than a missing folder.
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
     * After an undo, redo may become available, so both buttons are refreshed from HoverView's
     * history.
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

    class EraseSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label is half the progress, padded to two digits, so a progress of 9 shows "04";
            // HoverView receives the unhalved value.
            txtEraseSizeCount.setText(String.format("%02d", seekBar.getProgress() / 2));
            mHoverView.setEraseOffset(seekBar.getProgress());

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
            // Same scheme as the erase size: half the progress in the label, the raw value to
            // HoverView.
            txtSmoothCount.setText(String.format("%02d", seekBar.getProgress() / 2));
            mHoverView.setEraseSmooth(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // This label uses progress/4, as initTabLayout does. The circle space only changes
            // in ERASE_MODE or UNERASE_MODE.
            txtOffsetCount.setText(String.format("%02d", seekBar.getProgress() / 4));
            if (mHoverView.getMode() == HoverView.ERASE_MODE || HoverView.UNERASE_MODE == mHoverView.getMode()) {
                mHoverView.setCircleSpace(seekBar.getProgress());
                Log.e("OFFSET", "" + seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * The threshold is stored in every mode, but it is applied to the bitmap only in MAGIC_MODE or
     * MAGIC_MODE_RESTORE; invalidateView then redraws.
     */
    class AutoEraseSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Unlike the other bars, this label shows the raw progress, padded to two digits, so 7
            // shows "07".
            txtAutoEraseCount.setText(String.format("%02d", seekBar.getProgress()));
            mHoverView.setMagicThreshold(seekBar.getProgress());
            if (mHoverView.getMode() == HoverView.MAGIC_MODE)
                mHoverView.magicEraseBitmap();
            else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE)
                mHoverView.magicRestoreBitmap();
            mHoverView.invalidateView();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Tells the caller that nothing was produced before the screen closes.
            setResult(Activity.RESULT_CANCELED);
            finish();

        }
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The ad load starts here; AdLoadedListener shows the ad once the load completes.
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdLoadedListener());

            // The view switches to the capture mode while it is drawn into the cache, then goes
            // back to the mode in modeAfterCapture.
            mHoverView.switchMode(HoverView.CAPTURE_MODE);

            // The drawing cache has to be enabled before getDrawingCache returns the rendered
            // layout, and it is turned off again after the bitmap has been taken.
            mainLayout.setDrawingCacheEnabled(true);
            Const.erase_bmp_view = Bitmap
                    .createBitmap(mainLayout.getDrawingCache());
            // model.bm, model.bm1 and Const.erase_bmp_view all refer to the same captured bitmap
            // object.
            model.bm = Const.erase_bmp_view;
            model.bm1 = Const.erase_bmp_view;
            mainLayout.setDrawingCacheEnabled(false);

            // Restores the mode recorded by the most recent tab selection, so editing can continue
            // if the user comes back.
            mHoverView.switchMode(HoverView.modeAfterCapture);
            Const.viewstop = false;
            Const.stop = false;

            new AppUtility(getApplicationContext());
            Intent i = new Intent(getApplicationContext(), Activity_create_frame.class);
            // This activity is not finished, so it stays on the back stack under the frame screen.
            startActivity(i);

            }

        /**
         * Its only job is to show the interstitial once loading completes.
         */
        class AdLoadedListener extends AdListener {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        }


    }
}
