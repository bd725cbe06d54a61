/*
 * An Android photo editor screen where typed text is drawn along a finger-drawn path or a chosen
 * shape, stickers are placed, and tone-curve filters and contrast, exposure, sharpness and blur
 * adjustments are applied through a GPU image view before the result is exported and shared. Three
 * overlay layers hold stacked child views: gestureLayout for path text, shapeDrawLayout for shape
 * text and stickerLayout for stickers. For each layer an index field points at the view being
 * edited, and a committed flag tells whether that view is still a draft. The bottom tabs
 * (onClickTabMenu) switch the layer in front and the panel shown in the shared option container,
 * whose height animateBaseHeight sets. Startup runs onCreate, then bindViews, then initEditor,
 * then the animation and height setup; the views and animations must exist before any tab handler
 * runs. Export saves the filtered picture first, then renders the layout through ExportTask and
 * hands the result to ShareActivity.
 */
package com.cyderel.curvetext.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.cyderel.curvetext.OtherClass.CustomLayoutLinearLayoutManager;
import com.cyderel.curvetext.R;
import com.cyderel.curvetext.Splash.activity.MainsplshActivity;

import adapter.FontAdapter;
import adapter.GlowAdapter;
import adapter.ShapeAdapter;
import adapter.StickerAdapter;
import adapter.TabAdapter;

import bitmap.BitmapDecoder;
import category.FilterType;
import config.AppPaths;
import curve.GestureTextView;
import curve.ShapeTextView;
import data.FilterData;
import dialog.EraseDialog;
import export.ExportTask;
import filter.FilterAdapter;
import json.JsonParser;
import model.FilterItem;
import sticker.StickerView;
import task.ApplyEffectTask;
import task.LoadFiltersTask;
import task.LoadImageTask;
import util.AppConstants;
import util.ImageUtils;
import util.OnTabClickListener;
import util.TabTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * Acts as its own text watcher for inputText, gesture callback for the drawn paths, seek bar
 * listener for the four image adjustment bars and callback for the erase dialog.
 */
public class HomeActivity extends AppCompatActivity implements TextWatcher, View.OnTouchListener,
        GestureTextView.GestureCallback, SeekBar.OnSeekBarChangeListener, EraseDialog.EraseCallback {


    /**
     * True from the moment the sticker tab creates a new StickerView until that sticker is
     * finished or cancelled; cancelSticker removes the view only while this is set.
     */
    protected boolean stickerActive = false;
    /**
     * Set while an editing panel holds unconfirmed work; on tabs 0 to 2 the done button in the
     * menu bar refuses to export while it is true.
     */
    protected boolean panelOpen = false;
    /**
     * Hosts the per-tab panels; showOnlyChild keeps exactly one of its children visible.
     */
    protected RelativeLayout editChangeLayout;
    /**
     * The option container whose height animateBaseHeight sets and whose visibility opens or
     * closes the whole panel.
     */
    protected RelativeLayout editChangeBaseLayout;
    protected RelativeLayout gestureLayout;
    protected RelativeLayout shapeDrawLayout;
    protected ColorPicker textColorPicker;
    protected RelativeLayout stickerLayout;
    protected ColorPicker stickerColorPicker;
    /**
     * Sized in syncLayoutSize to the bounds of the displayed base image so the overlays line up
     * with the picture.
     */
    protected RelativeLayout envelopLayout;
    /**
     * Sized like envelopLayout; ExportTask renders this view to produce the exported image.
     */
    protected RelativeLayout exportLayout;
    protected RelativeLayout filterLayout;
    /**
     * False while the GestureTextView at gestureIndex is an unconfirmed draft; removeLastGesture
     * deletes a view only in that state.
     */
    private boolean gestureCommitted = true;
    /**
     * Same role as gestureCommitted for the ShapeTextView at shapeIndex; the shape grid adds a new
     * shape only while this is true.
     */
    private boolean shapeCommitted = true;
    protected EditText inputText;
    /**
     * Read from shared preferences in initEditor; categories 1 and 2 in selectCategory stay closed
     * while it is false.
     */
    private Boolean stickerPurchased = false;
    /**
     * Each of these five flags is set when its bottom tab has opened its panel, so a second tap on
     * the same tab toggles the panel height instead of rebuilding it.
     */
    private boolean adjustOpen = false;
    private boolean editOpen = false;
    private boolean filterOpen = false;
    private boolean shapeOpen = false;
    private boolean stickerOpen = false;
    /**
     * True until onGestureDrawn has opened the edit panel for the current gesture draft; it keeps
     * later gesture callbacks from reopening the panel.
     */
    private boolean textPending = true;
    private Animation showBottomAnim, showTrashAnim, hideTrashAnim;
    private FrameLayout eraseLayout;
    /**
     * The text view that the font, glow, colour and size controls act on; addGestureView and
     * addShapeView point it at the newest draft.
     */
    private View activeView;
    /**
     * Control listeners reach activeView only while this is true; the done handler clears it
     * before adding the next draft so that resetControls does not restyle the view just confirmed.
     */
    private boolean listenerActive = true;

    protected GlowAdapter glowAdapter;

    /**
     * Colour the text picker starts with and returns to in resetControls.
     */
    protected int defaultColor = Color.parseColor("#CE5F5C");
    protected int glowColor;
    /**
     * Layer child index of the sticker, gesture and shape views being edited; done handlers
     * increment them so the next view is added above the confirmed one.
     */
    protected int stickerIndex = 0;
    private int gestureIndex = 0;
    private int shapeIndex = 0;

    /**
     * Records which layer bringLayerToFront raised: 1 for gestures, 2 for shapes, 0 for stickers
     * or the filter layer; the close and done handlers branch on it.
     */
    private int tabOption = 0;
    /**
     * Bottom tab last chosen: 0 edit, 1 shape, 2 sticker, 3 adjust or filter; animateTabHeight
     * picks its height pair from it.
     */
    protected int currentTab = 0;
    /**
     * Default text size shown on the size bar and label for each new text view.
     */
    protected float sizeValue = 50;


    /**
     * Panel heights in dp, filled once by loadBaseHeights from dimension resources.
     */
    private int baseHeight, baseHeightSmall, filterHeight, filterHeightSmall;
    private RecyclerView filterRecycler;
    private GPUImageView gpuImageView;
    private Uri imageUri;
    private SeekBar contrastBar, exposureBar, sharpnessBar, blurBar;
    /**
     * Raw seek bar progress values; onStopTrackingTouch maps each to a filter parameter.
     */
    private float contrastValue, exposureValue, sharpnessValue, blurValue;
    private GPUImageExposureFilter exposureFilter;
    private GPUImageContrastFilter contrastFilter;
    private GPUImageSharpenFilter sharpenFilter;
    private GPUImageGaussianBlurFilter blurFilter;
    private List<FilterItem> filterItems;
    private FilterAdapter filterAdapter;
    /**
     * Created fresh in loadFilterData and handed to every ApplyEffectTask together with the action
     * name.
     */
    private LinkedHashMap<String, GPUImageFilter> filterCache;


    protected ImageView baseImageView;
    protected ImageView exportImageView;
    private ProgressDialog progressDialog;
    protected TextView sizeText;
    protected SeekBar sizeBar;
    protected ListView fontList;
    protected FontAdapter fontAdapter;

    protected ListView glowList;
    protected RecyclerView categoriesRecycler;
    protected TabAdapter tabAdapter;

    protected View showHideOption, adjustLayout,
    adjustImageLayout,filterHomeLayout, shapeLayout,
            stickerHomeLayout;

    /**
     * Intermediate picture written by saveToPictures; it is deleted once the export has finished.
     */
    private Uri lastSavedUri;

    protected RelativeLayout stickerTabLayout, adjustTabLayout;
    /**
     * Static, so the exported image's URI can be read without a reference to this activity.
     */
    public static Uri sharedImageUri;

    private SharedPreferences prefs;

    private InterstitialAd interstitialAd;


    /**
     * Resets the controls, then inserts a locked ShapeTextView carrying the current input text at
     * layerIndex, filling the layer, and makes it the active view; nothing happens when the shape
     * layer is not bound.
     */
    protected void addShapeView(final int layerIndex, int shapeIndex) {
        if (shapeDrawLayout != null) {
            resetControls();
            ShapeTextView shapeView = new ShapeTextView(this);
            shapeView.setText(inputText.getText().toString());
            // Draft shapes stay locked; the done handler unlocks the view when it is confirmed.
            shapeView.setmLocked(true);
            shapeView.setShape(shapeIndex);
            shapeDrawLayout.addView(shapeView,
                    layerIndex,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));

            activeView = shapeView;
            listenerActive = true;
        }
    }

    // Saves the filtered image, then exports the composed layout and opens the share screen
    protected void exportImage() {
        // Without a GPU view nothing is saved and no dialog appears.
        if (gpuImageView != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("please wait...");
            // The dialog cannot be dismissed by the user, so no edits or taps can happen between
            // the two asynchronous save steps.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // First step: the GPU view writes its filtered picture and reports the saved URI in
            // the callback.
            gpuImageView.saveToPictures(AppPaths.FOLDER,
                    AppPaths.FOLDER, new GPUImageView.OnPictureSavedListener() {
                        @Override
                        public void onPictureSaved(Uri uri) {
                            // The saved picture is shown in exportImageView, and the GPU view
                            // hidden, before ExportTask receives the rl_export view to render.
                            gpuImageView.setVisibility(View.GONE);

                            exportImageView.setImageURI(uri);
                            exportImageView.setVisibility(View.VISIBLE);

                            lastSavedUri = uri;

                            // The file name carries the current time in milliseconds, so repeated
                            // exports never reuse a name.
                            ExportTask expTask = new ExportTask(HomeActivity.this,
                                    AppPaths.FOLDER,
                                    "Curve Text On My Photo -" + System.currentTimeMillis() + ".jpg",
                                    new ExportTask.ExportCallback() {
                                        @Override
                                        public void onSaved(Uri uriSave) {
                                            // Restores the on-screen views swapped out for the
                                            // export and closes the dialog.
                                            exportImageView.setVisibility(View.GONE);
                                            gpuImageView.setVisibility(View.VISIBLE);
                                            progressDialog.dismiss();

                                            sharedImageUri = uriSave;
                                            // When ImageUtils.canShare allows it, ShareActivity
                                            // gets the URI and this screen finishes; otherwise
                                            // openShare starts ShareActivity without the URI and
                                            // may show an interstitial ad.
                                            if (ImageUtils.canShare(HomeActivity.this)) {
                                                shareImage(sharedImageUri);
                                            } else openShare();
                                            // Only the intermediate picture is deleted; the
                                            // exported file stays.
                                            deleteTempFile(lastSavedUri);
                                        }
                                    });
                            expTask.execute(new View[]{findViewById(R.id.rl_export)});
                        }
                    });
        }
    }

    /**
     * Resolves the URI to a file path through ImageUtils.getPath and deletes that file; a null URI
     * is skipped, and a failed delete is just not logged.
     */
    protected void deleteTempFile(Uri uri) {
        if (uri != null) {
            File fdelete = new File(ImageUtils.getPath(this, uri));
            if (fdelete.delete()) {
                Log.d("ddt", " in: delete file temp done");
            }
        }
    }

    /**
     * Drops the unconfirmed gesture draft, if any, and steps gestureIndex back by one unless it is
     * already 0; for example, a draft at index 2 is removed and the index becomes 1. Both flags
     * end true whatever the state, so callers can then add a fresh draft.
     */
    protected void removeLastGesture() {
        if (!gestureCommitted) {
            if (gestureIndex >= 0) {
                View gestureChild = gestureLayout.getChildAt(gestureIndex);
                if (gestureChild != null) {
                    gestureLayout.removeView(gestureChild);
                    if (gestureIndex > 0) gestureIndex--;
                    resetControls();
                }
                gestureCommitted = true;
            }
        }
        gestureCommitted = true;
        textPending = true;
    }

    /**
     * Shape counterpart of removeLastGesture; it leaves textPending untouched and always ends with
     * shapeCommitted true.
     */
    protected void removeLastShape() {
        if (!shapeCommitted) {
            if (shapeIndex >= 0) {
                View shapeChild = shapeDrawLayout.getChildAt(shapeIndex);
                if (shapeChild != null) {
                    shapeDrawLayout.removeView(shapeChild);
                    if (shapeIndex > 0) shapeIndex--;
                    resetControls();
                }
                shapeCommitted = true;
            }
        }
        shapeCommitted = true;
    }

    /**
     * Fills the font list from AppConstants.FONTS and checks row 1, the same default that
     * resetControls restores.
     */
    protected void setupFontList() {
        fontAdapter = new FontAdapter(this, AppConstants.FONTS);

        if (fontList != null) {
            if (!fontAdapter.isEmpty()) {
                fontList.setAdapter(fontAdapter);
            }
        }

        if (fontList != null) {
            fontList.setItemChecked(1, true);
        }

        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, long id) {
                // The clicked position indexes FONTS directly, so the list rows and the array must
                // stay in the same order.
                if (listenerActive) {
                    fontList.setSelection(position);
                    setViewTypeface(activeView,
                            ImageUtils.getTypeface(getBaseContext(), AppConstants.FONTS[position]));
                }
            }

        });
    }

    /**
     * Fills the glow list and checks row 0 as the default. On a click, GLOW_COLORS is read at the
     * clicked position, so it must line up entry for entry with GLOWS.
     */
    protected void setupGlowList() {
        glowAdapter = new GlowAdapter(this, AppConstants.GLOWS);
        if (glowList != null) {
            if (!glowAdapter.isEmpty()) {
                glowList.setAdapter(glowAdapter);
            }
        }
        if (glowList != null) {
            glowList.setItemChecked(0, true);
        }
        glowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, long id) {
                if (listenerActive) {
                    glowColor = AppConstants.GLOW_COLORS[position];
                    glowList.setSelection(position);
                    setViewGlowColor(activeView, AppConstants.GLOW_COLORS[position]);
                }
            }

        });
    }


    /**
     * Raises one overlay layer and records it in tabOption; any view other than the sticker,
     * gesture or shape layer raises filterLayout, for example bringLayerToFront(filterLayout)
     * gives tabOption 0.
     */
    protected void bringLayerToFront(View view) {
        if (view != stickerLayout) {
            if (view == gestureLayout) {
                gestureLayout.bringToFront();
                tabOption = 1;
            } else {
                if (view == shapeDrawLayout) {
                    shapeDrawLayout.bringToFront();
                    tabOption = 2;
                } else {
                    filterLayout.bringToFront();
                    tabOption = 0;
                }

            }
        } else {
            stickerLayout.bringToFront();
            tabOption = 0;
        }
    }

    /**
     * Needs fontList and glowList already bound by bindViews; the other controls look up their own
     * views by id.
     */
    protected void initControls() {
        setupFontList();
        setupGlowList();
        initTextColorPicker();
        initSizeControl();
        initShapeGrid();
        initStickerColorPicker();
    }

    /**
     * A tap on the show/hide handle toggles the panel between its full and its small height for
     * the current tab.
     */
    protected void setupShowHideOption() {
        this.showHideOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateTabHeight(currentTab);
            }
        });
    }

    /**
     * Builds the editor state in a fixed order: base image, purchase flag, layout sizing, layer
     * binding, default panels and tabs, controls, then filters and image loading.
     */
    protected void initEditor() {

        if (getIntentImageUri() != null) baseImageView.setImageURI(getIntentImageUri());

        // Read before InitTabsTask runs in bindViews, which locks the tabs from this value.
        stickerPurchased = readStickerPurchase();

        // Registered here but runs only at the next draw, after the base image set above has been
        // laid out.
        syncLayoutSize();
        bindGestureLayouts();
        setupShowHideOption();

        showOnlyChild(adjustTabLayout, this.fontList);
        selectAdjustTab(findViewById(R.id.fl_adjust_home_font));

        // The sticker panel starts on the category list with the category tab selected.
        showStickerPanel(true);
        selectStickerTab(findViewById(R.id.fl_sticker_home_tab));
        if (editChangeBaseLayout != null) setViewVisible(false, this.editChangeBaseLayout);
        selectBottomTab(findViewById(R.id.fl_edit_home));
        initControls();
        clearStickers();
        // Finds gpuImageView, creates filterCache and sets imageUri before loadImage starts its
        // background task.
        loadFilterData();
        imageUri = this.getIntentImageUri();
        loadImage(this.imageUri);
    }

    /**
     * Must run before any call to animateBaseHeight or setTrashVisible, which start these
     * animations.
     */
    protected void loadAnimations() {
        showBottomAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_show_buttom);
        showTrashAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_show_trash);
        hideTrashAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_hide_trash);
    }

    /**
     * Wires the saturation/value, opacity, saturation and value bars into the text colour picker;
     * a colour change reaches activeView only while listenerActive is true.
     */
    protected void initTextColorPicker() {
        this.textColorPicker = (ColorPicker) findViewById(R.id.picker);
        OpacityBar opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
        SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar);
        ValueBar valueBar = (ValueBar) findViewById(R.id.valuebar);
        this.textColorPicker.addSVBar((SVBar) findViewById(R.id.svbar));
        this.textColorPicker.addOpacityBar(opacityBar);
        this.textColorPicker.addSaturationBar(saturationBar);
        this.textColorPicker.addValueBar(valueBar);
        this.textColorPicker.setColor(this.defaultColor);

        this.textColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                if (listenerActive) setViewColor(activeView, c);
            }
        });
    }

    /**
     * Sticker colour changes tint the sticker at stickerIndex, without the listenerActive gate;
     * when no child sits at that index, getChildAt returns null and the change is ignored.
     */
    protected void initStickerColorPicker() {
        this.stickerColorPicker = (ColorPicker) findViewById(R.id.picker_sticker);
        OpacityBar opacityBar = (OpacityBar) findViewById(R.id.opacitybar_sticker);
        SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar_sticker);
        ValueBar valueBar = (ValueBar) findViewById(R.id.valuebar_sticker);
        this.stickerColorPicker.addSVBar((SVBar) findViewById(R.id.svbar_sticker));
        this.stickerColorPicker.addOpacityBar(opacityBar);
        this.stickerColorPicker.addSaturationBar(saturationBar);
        this.stickerColorPicker.addValueBar(valueBar);
        this.stickerColorPicker.setColor(Color.WHITE);

        this.stickerColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (getStickerView(stickerIndex) != null) {
                    getStickerView(stickerIndex).setColor(color);
                }
            }
        });
    }

    protected void initShapeGrid() {
        GridView shapeGrid = (GridView) findViewById(R.id.gv_shape);
        shapeGrid.setAdapter(new ShapeAdapter(this, AppConstants.SHAPES));
        shapeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                // A new shape is added only when no shape draft is pending, so at most one
                // unconfirmed shape exists.
                if (shapeCommitted) {

                    String text = inputText.getText().toString();

                    // With no text there is nothing to draw along the shape: the panel closes, the
                    // keyboard opens, and shapeOpen is cleared so the next tap on the shape tab
                    // reopens the grid.
                    if (text.isEmpty()) {
                        Toast.makeText(HomeActivity.this, "Please input text", Toast.LENGTH_SHORT).show();

                        if (editChangeBaseLayout != null)
                            setViewVisible(false, HomeActivity.this.editChangeBaseLayout);
                        ImageUtils.showKeyboard(inputText, HomeActivity.this);
                        shapeOpen = false;
                    } else {
                        // The new shape goes in at shapeIndex and is marked as a draft until done
                        // or close.
                        addShapeView(HomeActivity.this.shapeIndex, position);
                        showEditPanel();
                        shapeCommitted = false;
                    }
                    setTrashVisible(false);

                }
            }
        });
    }

    /**
     * Tints the bitmap red in place, then hands it to the sticker at stickerIndex; that sticker
     * must already exist (the sticker tab creates it), and the bitmap must be mutable for the
     * Canvas in applyColorFilter.
     */
    protected void addStickerBitmap(final Bitmap bmp) {
        applyColorFilter(bmp, Color.RED);
        getStickerView(this.stickerIndex).setBitmap(bmp);
    }

    /**
     * Lists the sticker names of one category folder into the grid; picking one loads that bitmap
     * onto the current sticker and switches to the sticker colour tab.
     */
    protected void loadStickerCategory(final String category) {
        final GridView stickerGrid = (GridView) findViewById(R.id.gv_sticker);
        final ArrayList<String> stickerNames = ImageUtils.listStickers(this, category);
        stickerGrid.setAdapter(new StickerAdapter(this, category, stickerNames));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                addStickerBitmap(ImageUtils.loadSticker(HomeActivity.this, category, stickerNames.get(position)));
                selectStickerTab(findViewById(R.id.fl_sticker_home_color));
                showOnlyChild(stickerTabLayout, findViewById(R.id.fl_sticker));
            }
        });
    }

    /**
     * New stickers start unlocked and fill the sticker layer at layerIndex; the done handler locks
     * them.
     */
    protected StickerView createStickerView(int layerIndex) {
        StickerView newSticker = new StickerView(this);
        newSticker.setLocked(false);
        this.stickerLayout.addView(newSticker, layerIndex,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        return newSticker;
    }

    /**
     * The bar and label get their starting value before the listener is attached, so this first
     * setProgress does not reach any text view.
     */
    protected void initSizeControl() {
        this.sizeText = (TextView) findViewById(R.id.tv_size);
        this.sizeBar = (SeekBar) findViewById(R.id.sb_size);
        sizeBar.setProgress((int) sizeValue);
        sizeText.setText("" + (int) sizeValue);
        this.sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listenerActive) {
                    sizeText.setText("" + progress);
                    setViewSize(activeView, progress);
                }
            }
        });
    }

    /**
     * Resets the controls, then inserts a locked GestureTextView carrying the current input text
     * at layerIndex and makes it the active view; drawing stays off here, and bindViews turns it
     * on only for the first draft.
     */
    protected void addGestureView(final int layerIndex) {
        if (gestureLayout != null) {

            resetControls();

            GestureTextView gestureView = new GestureTextView(this);
            gestureView.setStartDraw(false);
            gestureView.setmLocked(true);
            gestureView.setTextDraw(inputText.getText().toString());
            gestureLayout.addView(gestureView,
                    layerIndex,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));

            activeView = gestureView;
            listenerActive = true;
        }
    }

    /**
     * Marks the panel busy so export is refused, shows the adjust panel and opens the container to
     * baseHeight.
     */
    protected void showEditPanel() {
        panelOpen = true;
        showOnlyChild(editChangeLayout, adjustLayout);
        animateBaseHeight(this.baseHeight);
    }

    
    /**
     * The copy is one pixel smaller in each dimension than the source. For example, 100 x 80
     * becomes 99 x 79. The tinted copy is drawn back over bmp, which must be mutable.
     */
    protected void applyColorFilter(final Bitmap bmp, int color) {

        Bitmap tempBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth() - 1, bmp.getHeight() - 1);

        Paint p = new Paint();

        // Each channel is multiplied by the colour's channel and then 1 is added to blue; with
        // red, a pixel (200, 150, 100) becomes (200, 0, 1).
        p.setColorFilter(new LightingColorFilter(color, 1));

        // Drawing the copy at the origin over the source repaints every pixel except the last row
        // and column.
        Canvas canvas = new Canvas(bmp);

        canvas.drawBitmap(tempBitmap, 0, 0, p);

    }

    /**
     * GONE, not INVISIBLE, so a hidden view also gives up its layout space; a null Boolean would
     * fail on unboxing.
     */
    protected void setViewVisible(Boolean visible, View view) {
        int v;
        if (visible) {
            v = View.VISIBLE;
        } else v = View.GONE;

        view.setVisibility(v);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    protected void syncLayoutSize() {
        // A one-shot listener: it removes itself first so the resize happens once, on the first
        // draw after the image has bounds.
        baseImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                baseImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Entries 2 and 3 of the returned bounds are used as width and height for both
                // overlay layouts, and both are centred like the image.
                int[] desiredSize = ImageUtils.getImageBounds(baseImageView);
                RelativeLayout.LayoutParams lRelParams = (RelativeLayout.LayoutParams) envelopLayout.getLayoutParams();
                lRelParams.width = desiredSize[2];
                lRelParams.height = desiredSize[3];
                lRelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                envelopLayout.setLayoutParams(lRelParams);

                RelativeLayout.LayoutParams lRelParams2 = (RelativeLayout.LayoutParams) exportLayout.getLayoutParams();
                lRelParams2.width = desiredSize[2];
                lRelParams2.height = desiredSize[3];
                lRelParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                exportLayout.setLayoutParams(lRelParams2);
                // Returning false cancels this draw pass, so the next frame is drawn with the new
                // layout sizes.
                return false;
            }
        });
    }


    /**
     * This activity implements EraseDialog.EraseCallback; onErase handles the layers the user
     * picks.
     */
    protected void showEraseDialog() {
        EraseDialog erase = new EraseDialog();
        erase.show(getFragmentManager(), "erase");
    }

    /**
     * expectHeight is in dp and is converted to pixels for the layout; for example, 200 dp at
     * density 2 gives 400 px. The bottom slide animation then replays.
     */
    protected void animateBaseHeight(int expectHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.editChangeBaseLayout.getLayoutParams();
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, expectHeight, getResources().getDisplayMetrics());
        this.editChangeBaseLayout.setLayoutParams(layoutParams);
        this.editChangeBaseLayout.invalidate();
        this.editChangeBaseLayout.startAnimation(showBottomAnim);
    }

    /**
     * Each call builds a new adapter over the given items and replaces the previous one.
     */
    public void setFilterList(List<FilterItem> filterItems) {
        filterAdapter = new FilterAdapter(this, filterItems);
        filterRecycler.setAdapter(filterAdapter);
    }

    // Large images are decoded down before being shown in the GPU view
    public void showImage(Bitmap bitmap) {
        // The aspect ratio is taken from the original before any downscaling, so the GPU view
        // keeps the picture's proportions.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG at quality 100 to give BitmapDecoder bytes to decode
        // from; only widths above 1080 are decoded again with the 1920 and 1080 bounds.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        Bitmap shownBitmap = bitmap.getWidth() > 1080.0F ? BitmapDecoder.decode(bytes, 1920, 1080) : bitmap;
        gpuImageView.setRatio(ratio);
        gpuImageView.setImage(shownBitmap);
        gpuImageView.setVisibility(View.VISIBLE);
    }

    public void applyFilter(FilterItem filterItem) {

        // Exactly the items whose id matches are marked selected, so the adapter highlights one
        // filter.
        for (int i = 0, len = filterItems.size(); i < len; i++) {
            FilterItem f = filterItems.get(i);
            if (f.getId() == filterItem.getId()) {
                f.setSelected(true);
            } else {
                f.setSelected(false);
            }
        }

        filterAdapter.notifyDataSetChanged();

        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();

        try {
            // The tone curve is read from the asset filters/<id>.acv; if it cannot be opened, the
            // exception is logged and no effect is applied, although the selection above has
            // already changed.
            filter.setFromCurveFileInputStream(getAssets().open("filters/" + filterItem.getId() + ".acv"));
            applyEffect("filter", filter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also makes the option container visible, then hides every child of parentLayout and shows
     * only child; a null child leaves them all hidden.
     */
    protected void showOnlyChild(RelativeLayout parentLayout, View child) {

        if (editChangeBaseLayout != null)
            setViewVisible(true, this.editChangeBaseLayout);

        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            parentLayout.getChildAt(i).setVisibility(View.GONE);
        }
        if (child != null) child.setVisibility(View.VISIBLE);
    }

    /**
     * true shows the category list, false shows the sticker grid of the loaded category.
     */
    protected void showStickerPanel(boolean fromColorTab) {
        int viewStickerId = fromColorTab ? R.id.rl_categories_sticker : R.id.gv_sticker;
        showOnlyChild(stickerTabLayout, findViewById(viewStickerId));
    }

    /**
     * Returns the sticker panel to its category tab and resets the sticker colour to white for the
     * next sticker.
     */
    protected void resetStickerPanel() {
        showStickerPanel(true);
        selectStickerTab(findViewById(R.id.fl_sticker_home_tab));
        if (this.stickerColorPicker != null) this.stickerColorPicker.setColor(Color.WHITE);
    }

    /**
     * Animates only on a real change of visibility; asking for the current state does nothing, so
     * the animation never replays needlessly.
     */
    protected void setTrashVisible(boolean visible) {
        if (visible) {
            if (eraseLayout.getVisibility() == View.GONE) {
                eraseLayout.startAnimation(showTrashAnim);
                eraseLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (eraseLayout.getVisibility() == View.VISIBLE) {
                eraseLayout.startAnimation(hideTrashAnim);
                eraseLayout.setVisibility(View.GONE);
                return;
            }
        }
    }


    /**
     * Removes every gesture view and resets the index; when the gesture layer is in front, a blank
     * draft goes back at index 0 so drawing can continue, and the panel closes.
     */
    protected void clearGestures() {
        if (gestureLayout.getChildCount() > 0) {
            gestureLayout.removeAllViewsInLayout();
            gestureLayout.invalidate();
            gestureIndex = 0;
            if (tabOption == 1) {
                addGestureView(0);
                if (editChangeBaseLayout != null)
                    setViewVisible(false, editChangeBaseLayout);
            }
        }
    }


    /**
     * Resets the index only when there was something to remove.
     */
    protected void clearShapes() {
        if (shapeDrawLayout.getChildCount() > 0) {
            shapeDrawLayout.removeAllViewsInLayout();
            shapeDrawLayout.invalidate();
            shapeIndex = 0;
        }
    }

    protected void clearStickers() {
        if (stickerLayout.getChildCount() > 0) {
            stickerLayout.removeAllViewsInLayout();
            stickerLayout.invalidate();
            stickerIndex = 0;
        }
    }

    /**
     * Removes the unfinished sticker at stickerIndex and returns the sticker panel to its
     * defaults; in every case the flag ends false.
     */
    protected void cancelSticker() {
        if (stickerActive) {
            if (stickerIndex > -1) {
                this.stickerLayout.removeViewAt(stickerIndex);
                this.stickerActive = false;
                resetStickerPanel();
            }
        }
        stickerActive = false;
    }

    protected void loadFilterData() {
        filterCache = new LinkedHashMap<>();

        // The image URI comes straight from the launching intent's data.
        imageUri = getIntent().getData();

        // Filter entries are parsed from the raw JSON resource; on an IOException filterItems
        // keeps its previous value.
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.data))) {
            filterItems = new JsonParser().fromJson(reader, FilterData.class).getItems();
        } catch (IOException e) {
            e.printStackTrace();
        }

        gpuImageView = (GPUImageView) findViewById(R.id.imgv_gpuimageview);
        gpuImageView.setVisibility(View.GONE);
        filterRecycler = (RecyclerView) findViewById(R.id.rcv_filter);

        filterRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(layoutManager);

        // Runs after imageUri and filterItems are set, because the task receives both at this
        // point.
        loadFilterList();

        // Each filter is built from the current field value, and then the field and its bar are
        // set to the start position: 50 for contrast, sharpness and exposure, 0 for blur.
        // setProgress fires only onProgressChanged, which does nothing, so no effect is applied at
        // startup.
        contrastFilter = new GPUImageContrastFilter(0.2f + (contrastValue * 1.6f / 100));
        contrastValue = 50f;

        sharpenFilter = new GPUImageSharpenFilter((sharpnessValue * 4 / 100) - 2f);
        sharpnessValue = 50f;

        exposureFilter = new GPUImageExposureFilter((exposureValue / 100) - 0.5f);
        exposureValue = 50f;

        blurFilter = new GPUImageGaussianBlurFilter(blurValue / 100);
        blurValue = 0.0f;
        contrastBar.setProgress((int) contrastValue);
        sharpnessBar.setProgress((int) sharpnessValue);
        exposureBar.setProgress((int) exposureValue);
        blurBar.setProgress((int) blurValue);
    }

    @Override
    public void onErase(ArrayList listIntegers) {
        // Entries 0, 1 and 2 pick the gesture, shape and sticker layers; any other value is
        // ignored.
        if (listIntegers.size() > 0) {
            for (int i = 0; i < listIntegers.size(); i++) {
                if (listIntegers.get(i).equals(0)) {
                    clearGestures();
                } else if (listIntegers.get(i).equals(1)) {
                    clearShapes();
                } else if (listIntegers.get(i).equals(2)) {
                    clearStickers();
                }
            }

            // On the edit tab a single remaining gesture child counts as empty, matching the blank
            // draft clearGestures puts back; on other tabs the layers must be fully empty before
            // the trash button hides.
            if (currentTab == 0) {
                if (gestureLayout.getChildCount() == 1
                        && shapeDrawLayout.getChildCount() == 0
                        && stickerLayout.getChildCount() == 0) {
                    setTrashVisible(false);
                }

            } else {
                if (gestureLayout.getChildCount() == 0
                        && shapeDrawLayout.getChildCount() == 0
                        && stickerLayout.getChildCount() == 0) {
                    setTrashVisible(false);
                }
            }
            Log.d("ddt ", "mCurretTabOption: " + currentTab);
            Log.d("ddt ", "count gesture: " + gestureLayout.getChildCount());
            Log.d("ddt ", "count shape: " + shapeDrawLayout.getChildCount());
            Log.d("ddt ", "count sticker: " + stickerLayout.getChildCount());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sends the URI as a string under the "image share" extra, then finishes this screen with a
     * slide transition.
     */
    protected void shareImage(Uri uri) {
        Intent i = new Intent(this, ShareActivity.class);
        i.putExtra("image share", uri.toString());
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    // Toggles the option panel between its full and its small height for the given tab
    protected void animateTabHeight(int currentTab) {
        // Tabs 0 to 2 toggle between baseHeight and baseHeightSmall, and tab 3 between the filter
        // heights; for example, with baseHeight 200, a panel now at 200 dp goes to the small
        // height and any other height goes to 200. Any other tab does nothing.
        int animHeight = 0;
        switch (currentTab) {
            case 0:
            case 1:
            case 2:
                if (getBaseHeight() != baseHeight) animHeight = baseHeight;
                else animHeight = baseHeightSmall;
                break;
            case 3:
                if (getBaseHeight() != filterHeight) animHeight = filterHeight;
                else animHeight = filterHeightSmall;
                break;
            default:
                return;
        }
        animateBaseHeight(animHeight);
    }

    @Override
    public void onGestureDrawn() {

        // Handles only the first drawn path of each draft; textPending is set again when a new
        // draft is prepared.
        if (!textPending)
            return;

        String strText = inputText.getText().toString();
        // The edit panel opens when there is text or the current gesture view reports a gesture,
        // and the trash button is hidden while editing.
        if (!strText.isEmpty() || getGestureView(gestureIndex).hasGesture()) {
            showEditPanel();

            setTrashVisible(false);

            textPending = false;
        }
    }

    @Override
    public void onGestureStart() {
        // Drawing without text only prompts for input and opens the keyboard.
        if (inputText.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please input text!", Toast.LENGTH_SHORT).show();
            ImageUtils.showKeyboard(inputText, this);
        } else {
            setTrashVisible(false);
        }
    }

    /**
     * Tabs are locked exactly when the sticker purchase flag is false.
     */
    protected void updateTabAdapter() {
        boolean isFree;
        if (stickerPurchased) isFree = false;
        else isFree = true;

        tabAdapter.setLocked(isFree);
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Category 0 is always loaded; 1 and 2 load only after purchase, and otherwise, or for any
     * other index, the method returns before switching to the grid.
     */
    protected void selectCategory(int index) {
        FilterType stickerType;
        switch (index) {
            case 0:
                stickerType = FilterType.FREE;
                loadStickerCategory(stickerType.getFolder());
                break;
            case 1:
                if (!stickerPurchased) return;
                stickerType = FilterType.FONTS;
                loadStickerCategory(stickerType.getFolder());
                updateTabAdapter();
                break;
            case 2:
                if (!stickerPurchased) return;
                stickerType = FilterType.QUOTES;
                loadStickerCategory(stickerType.getFolder());
                updateTabAdapter();
                break;
            default:
                return;
        }
        showStickerPanel(false);
    }

    /**
     * Applies the colour only to gesture or shape text views; a null or other view is ignored. The
     * three setters below dispatch in the same way.
     */
    protected void setViewColor(View view, int color) {
        if (view == null) {
            return;
        }

        if (view instanceof GestureTextView) {
            GestureTextView gestureTextView = (GestureTextView) view;
            gestureTextView.setColor(color);
        } else if (view instanceof ShapeTextView) {
            ShapeTextView shapeTextView = (ShapeTextView) view;
            shapeTextView.setColor(color);
        }
    }

    protected void setViewTypeface(View view, Typeface tf) {
        if (view == null) {
            return;
        }
        if (view instanceof GestureTextView) {
            GestureTextView gestureTextView = (GestureTextView) view;
            gestureTextView.setFont(tf);
        } else if (view instanceof ShapeTextView) {
            ShapeTextView shapeTextView = (ShapeTextView) view;
            shapeTextView.setFont(tf);
        }
    }

    protected void setViewGlowColor(View view, int color) {
        if (view == null) {
            return;
        }
        if (view instanceof GestureTextView) {
            GestureTextView gestureTextView = (GestureTextView) view;
            gestureTextView.setGlowColor(color);
        } else if (view instanceof ShapeTextView) {
            ShapeTextView shapeTextView = (ShapeTextView) view;
            shapeTextView.setGlowColor(color);
        }
    }

    protected void setViewSize(View view, float size) {
        if (view == null) {
            return;
        }
        if (view instanceof GestureTextView) {
            GestureTextView gestureTextView = (GestureTextView) view;
            gestureTextView.setSize(size);
        } else if (view instanceof ShapeTextView) {
            ShapeTextView shapeTextView = (ShapeTextView) view;
            shapeTextView.setSize(size);
        }
    }

    /**
     * Returns null for index -1 or for an index past the last child; a child of another type at
     * that index would fail the cast.
     */
    protected GestureTextView getGestureView(int pGestureIndex) {
        GestureTextView result = null;
        if (pGestureIndex != -1) {
            result = (GestureTextView) gestureLayout.getChildAt(pGestureIndex);
        }
        return result;
    }

    protected ShapeTextView getShapeView(int pShapeIndex) {
        ShapeTextView result = null;
        if (pShapeIndex != -1) {
            result = (ShapeTextView) shapeDrawLayout.getChildAt(pShapeIndex);
        }
        return result;
    }

    /**
     * Converts the container's pixel height to dp so it can be compared with the dp heights in
     * animateTabHeight.
     */
    protected int getBaseHeight() {
        return ImageUtils.pxToDp(this, editChangeBaseLayout.getHeight());
    }

    /**
     * Controls go back to their defaults for each new text view: font row 1, glow row 0, size
     * sizeValue (50) and the default colour.
     */
    protected void resetControls() {
        if (fontList != null) {
            fontList.setItemChecked(1, true);
            fontList.setSelection(1);
        }

        // The setProgress below notifies the size listener when the value changes, which applies
        // the default size to activeView while listenerActive is true.
        if (!fontAdapter.isEmpty()) fontAdapter.notifyDataSetChanged();

        if (sizeText != null && sizeBar != null) {
            sizeText.setText("" + (int) sizeValue);
            sizeBar.setProgress((int) sizeValue);
        }
        if (textColorPicker != null) textColorPicker.setColor(defaultColor);
        if (glowList != null) {
            glowList.setItemChecked(0, true);
            glowList.setSelection(0);
        }
        if (!glowAdapter.isEmpty()) glowAdapter.notifyDataSetChanged();

        this.showOnlyChild(adjustTabLayout, fontList);
        selectAdjustTab(findViewById(R.id.fl_adjust_home_font));
    }

    protected Uri getIntentImageUri() {
        // The intent data is turned into text and parsed back into a URI.
        return Uri.parse(String.valueOf(getIntent().getData()));
    }

    /**
     * Clears the selected state of every item in the top adjust row, then selects the given tab;
     * the two methods below do the same for the sticker row and the bottom bar.
     */
    protected void selectAdjustTab(View ad) {
        LinearLayout layout_top_menu = (LinearLayout) findViewById(R.id.ll_top_adjust);
        for (int i = 0; i < layout_top_menu.getChildCount(); i++) {
            View view = layout_top_menu.getChildAt(i);
            view.setSelected(false);
        }
        if (ad != null) ad.setSelected(true);
    }

    protected void selectStickerTab(View sticker) {
        LinearLayout layout_top_menu = (LinearLayout) findViewById(R.id.ll_top_sticker);
        for (int i = 0; i < layout_top_menu.getChildCount(); i++) {
            View view = layout_top_menu.getChildAt(i);
            view.setSelected(false);
        }
        if (sticker != null) sticker.setSelected(true);
    }

    protected void selectBottomTab(View v) {
        LinearLayout layout_bottom_tab = (LinearLayout) findViewById(R.id.ll_bottom_home);
        for (int i = 0; i < layout_bottom_tab.getChildCount(); i++) {
            View view = layout_bottom_tab.getChildAt(i);
            view.setSelected(false);
        }
        if (v != null) v.setSelected(true);
    }

    protected StickerView getStickerView(int pStickerIndex) {
        StickerView result = null;
        if (pStickerIndex != -1) {
            result = (StickerView) stickerLayout.getChildAt(pStickerIndex);
        }
        return result;
    }

    /**
     * Runs the effect on a background task with the shared filter cache and the current imageUri.
     */
    public void applyEffect(String action, GPUImageFilter myFilter) {
        ApplyEffectTask task = new ApplyEffectTask(this, this, action, myFilter, imageUri, filterCache);
        task.execute();
    }

    public void loadImage(Uri uri) {
        LoadImageTask task = new LoadImageTask(this, this, uri);
        task.execute();
    }

    public void loadFilterList() {
        LoadFiltersTask task = new LoadFiltersTask(this, this, imageUri, filterItems);
        task.execute();
    }

    protected void bindGestureLayouts() {
        this.gestureLayout = (RelativeLayout) findViewById(R.id.rl_draw_gesture);
        this.shapeDrawLayout = (RelativeLayout) findViewById(R.id.rl_draw_shape);
    }

    /**
     * Binds every view before initEditor uses them, then prepares animations, panel heights and
     * the sticker category tabs.
     */
    protected void bindViews() {
        this.editChangeLayout = (RelativeLayout) findViewById(R.id.rl_edit_change);
        this.editChangeBaseLayout = (RelativeLayout) findViewById(R.id.rl_edit_change_base);
        this.envelopLayout = (RelativeLayout) findViewById(R.id.relEnvelopView);
        this.exportLayout = (RelativeLayout) findViewById(R.id.rl_export);
        this.adjustTabLayout = (RelativeLayout) findViewById(R.id.rl_adjust_home_tab_base);
        this.stickerTabLayout = (RelativeLayout) findViewById(R.id.rl_sticker_home_tab_base);
        this.stickerLayout = (RelativeLayout) findViewById(R.id.rl_sticker);
        this.categoriesRecycler = (RecyclerView) findViewById(R.id.rvCategoriesSticker);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter);
        eraseLayout = (FrameLayout) findViewById(R.id.fl_erase);
        inputText = (EditText) findViewById(R.id.edt_base);
        inputText.addTextChangedListener(this);
        inputText.setOnTouchListener(this);
        this.adjustLayout = findViewById(R.id.layout_adjust_home);
        this.shapeLayout = findViewById(R.id.layout_shape_home);
        this.stickerHomeLayout = findViewById(R.id.layout_sticker_home);
        this.filterHomeLayout = findViewById(R.id.layout_filter_home);
        adjustImageLayout = findViewById(R.id.layout_adjust_image_home);
        this.baseImageView = (ImageView) findViewById(R.id.imv_base_home);
        this.exportImageView = (ImageView) findViewById(R.id.imv_export);
        this.showHideOption = findViewById(R.id.vi_show_hide_option);
        this.fontList = (ListView) findViewById(R.id.lv_font);
        this.glowList = (ListView) findViewById(R.id.lv_glow);

        contrastBar = (SeekBar) findViewById(R.id.sb_contrast);
        exposureBar = (SeekBar) findViewById(R.id.sb_exposure);
        sharpnessBar = (SeekBar) findViewById(R.id.sb_sharpness);
        blurBar = (SeekBar) findViewById(R.id.sb_blur);

        contrastBar.setOnSeekBarChangeListener(this);
        exposureBar.setOnSeekBarChangeListener(this);
        sharpnessBar.setOnSeekBarChangeListener(this);
        blurBar.setOnSeekBarChangeListener(this);

        initEditor();
        loadAnimations();
        loadBaseHeights();

        new InitTabsTask(this).execute();


        // Start on the gesture layer with a first view ready for drawing
        bringLayerToFront(gestureLayout);

        this.gestureCommitted = false;
        // editOpen is set so that a tap on the edit tab toggles the panel instead of adding
        // another draft.
        this.editOpen = true;
        this.showOnlyChild(editChangeLayout, adjustLayout);
        this.addGestureView(gestureIndex);
        // Only this first draft gets drawing turned on and prepared, and it shows a hint text
        // until the user types.
        this.getGestureView(gestureIndex).setStartDraw(true);

        getGestureView(this.gestureIndex).prepareDraw();
        this.getGestureView(gestureIndex).setTextDraw("Draw a line with your finger");
    }

    /**
     * Each height is read only while it is still 0 or less, so repeated calls keep the values
     * already computed.
     */
    protected void loadBaseHeights() {
        if (baseHeight <= 0) {
            baseHeight = ImageUtils.pxToDp(this, getResources().getDimension(R.dimen.activity_home_edit_change_base));
        }
        if (baseHeightSmall <= 0) {
            baseHeightSmall = ImageUtils.pxToDp(this, getResources().getDimension(R.dimen.activity_home_edit_change_base_small));
        }

        if (filterHeight <= 0) {
            filterHeight = ImageUtils.pxToDp(this, getResources().getDimension(R.dimen.activity_home_edit_change_base_filter));
        }
        if (filterHeightSmall <= 0) {
            filterHeightSmall = ImageUtils.pxToDp(this, getResources().getDimension(R.dimen.activity_home_edit_change_base_filter_small));
        }
    }

    @Override
    public void onBackPressed() {
        // Going back opens the splash activity and finishes this screen with a cancelled result.
        Intent intent = new Intent(this, MainsplshActivity.class);
        startActivity(intent);
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The interstitial ad is created and starts loading before the views are bound.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        bindViews();

    }

    protected void onDestroy() {
        // Clears the image cache when this screen is destroyed.
        if (ImageUtils.getCache(this) != null) {
            ImageUtils.clearCache(this);
        }
        super.onDestroy();
    }

    public void onClickAdjustHomeTab(View view) {
        switch (view.getId()) {
            // Close on the gesture layer drops the draft and puts a blank one back so drawing can
            // restart; the trash button shows only if anything besides that draft exists.
            case R.id.fl_adjust_home_tab_close:
                this.panelOpen = false;
                if (this.tabOption > 0) {
                    if (this.tabOption == 1) {
                        removeLastGesture();
                        if (gestureCommitted) {
                            addGestureView(this.gestureIndex);
                            gestureCommitted = false;
                            textPending = true;
                        }
                        if (gestureLayout.getChildCount() == 1 && shapeDrawLayout.getChildCount() == 0
                                && stickerLayout.getChildCount() == 0) {
                            setTrashVisible(false);
                        } else setTrashVisible(true);
                    } else {
                        // Close on the shape layer drops the shape draft without adding a new one;
                        // the shape grid creates the next draft.
                        if (tabOption == 2) {
                            shapeOpen = false;
                            removeLastShape();

                            if (gestureLayout.getChildCount() != 0
                                    || shapeDrawLayout.getChildCount() != 0
                                    || stickerLayout.getChildCount() != 0) {
                                setTrashVisible(true);
                            } else {
                                setTrashVisible(false);
                            }
                        }
                    }
                }
                if (editChangeBaseLayout != null)
                    setViewVisible(false, this.editChangeBaseLayout);
                return;
            case R.id.fl_adjust_home_color:
                showOnlyChild(adjustTabLayout, findViewById(R.id.fl_color));
                selectAdjustTab(findViewById(R.id.fl_adjust_home_color));
                return;
            case R.id.fl_adjust_home_font:
                showOnlyChild(adjustTabLayout, this.fontList);
                selectAdjustTab(findViewById(R.id.fl_adjust_home_font));
                return;
            case R.id.fl_adjust_home_glow:
                showOnlyChild(adjustTabLayout, this.glowList);
                selectAdjustTab(findViewById(R.id.fl_adjust_home_glow));
                return;
            case R.id.fl_adjust_home_size:
                showOnlyChild(adjustTabLayout, findViewById(R.id.fl_size));
                selectAdjustTab(findViewById(R.id.fl_adjust_home_size));
                return;
            // Done confirms the draft: it is unlocked, the index moves up by one, and
            // listenerActive is cleared before addGestureView resets the controls, so the
            // confirmed view keeps its style.
            case R.id.fl_adjust_home_tab_done:
                this.panelOpen = false;
                if (this.tabOption > 0) {
                    if (this.tabOption == 1) {
                        this.getGestureView(this.gestureIndex).setmLocked(false);
                        this.gestureIndex += 1;
                        this.gestureCommitted = true;
                        this.listenerActive = false;
                        this.textPending = true;
                        addGestureView(this.gestureIndex);
                        gestureCommitted = false;
                    } else {
                        // A confirmed shape gets no new draft here; the next one comes from a
                        // shape grid click.
                        if (this.tabOption == 2) {
                            this.getShapeView(this.shapeIndex).setmLocked(false);
                            this.shapeIndex += 1;
                            this.shapeCommitted = true;
                            this.listenerActive = false;
                            this.shapeOpen = false;
                        }
                    }
                }
                if (editChangeBaseLayout != null)
                    setViewVisible(false, this.editChangeBaseLayout);
                setTrashVisible(true);
                return;
            default:
                return;
        }
    }

    public void onClickMenuBarHome(View view) {
        switch (view.getId()) {
            case R.id.vi_back_in_home:
                onBackPressed();
                return;
            case R.id.vi_done_in_home:
                // On the text, shape and sticker tabs, export waits until the open panel has been
                // finished; on tab 3 export starts at once.
                if (currentTab == 0 || currentTab == 1 || currentTab == 2) {
                    if (panelOpen) {
                    Toast.makeText(this, "Please complete the current events", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                    exportImage();
                        findViewById(R.id.layout_home).setClickable(true);
                        return;
                    }
                } else {
                    exportImage();
                    findViewById(R.id.layout_home).setClickable(true);
                    return;
                }
        }
    }

    public void onClickStickerHomeTab(View view) {
        switch (view.getId()) {
            case R.id.fl_erase:
                showEraseDialog();
                return;
            // Close discards the unfinished sticker, then shows the trash button only if any layer
            // still has content.
            case R.id.fl_sticker_home_close:
                this.panelOpen = false;
                this.stickerOpen = false;
                this.cancelSticker();
                if (this.editChangeBaseLayout != null) {
                    this.setViewVisible(false, this.editChangeBaseLayout);
                }
                if (gestureLayout.getChildCount() != 0
                        || this.shapeDrawLayout.getChildCount() != 0
                        || this.stickerLayout.getChildCount() != 0) {
                    this.setTrashVisible(true);
                    return;
                }
                this.setTrashVisible(false);
                return;

            case R.id.fl_sticker_home_color:
                showOnlyChild(stickerTabLayout, findViewById(R.id.fl_sticker));
                selectStickerTab(findViewById(R.id.fl_sticker_home_color));
                return;
            // Done locks the sticker and finishes its editing, then moves stickerIndex up so the
            // next sticker goes above it.
            case R.id.fl_sticker_home_done:
                this.panelOpen = false;
                this.stickerOpen = false;
                this.stickerActive = false;
                this.getStickerView(this.stickerIndex).setLocked(true);
                this.getStickerView(this.stickerIndex).finishEdit();
                if (editChangeBaseLayout != null)
                    setViewVisible(false, this.editChangeBaseLayout);
                this.stickerIndex += 1;
                setTrashVisible(true);
                return;
            case R.id.fl_sticker_home_tab:
                showOnlyChild(stickerTabLayout, findViewById(R.id.rl_categories_sticker));
                selectStickerTab(findViewById(R.id.fl_sticker_home_tab));
                return;
        }
    }

    /**
     * Each bottom tab clears the other tabs' open flags; a second tap on an open tab toggles the
     * panel height, and switching tabs discards unconfirmed drafts of the other layers.
     */
    public void onClickTabMenu(final View tabView) {
        switch (tabView.getId()) {
            case R.id.fl_adjust_home:
                currentTab = 3;
                this.shapeOpen = false;
                this.stickerOpen = false;
                this.editOpen = false;
                this.filterOpen = false;
                // Adjust and filter both set currentTab to 3 and open at filterHeight with the
                // filter layer in front.
                if (this.adjustOpen) {
                    animateTabHeight(3);
                    return;
                } else {
                    showOnlyChild(editChangeLayout, adjustImageLayout);
                    selectBottomTab(findViewById(R.id.fl_adjust_home));
                    animateBaseHeight(filterHeight);
                    bringLayerToFront(filterLayout);
                    cancelSticker();
                    removeLastGesture();
                    removeLastShape();
                    adjustOpen = true;
                    setTrashVisible(false);
                    return;
                }
            case R.id.fl_edit_home:
                currentTab = 0;

                this.filterOpen = false;
                this.stickerOpen = false;
                this.shapeOpen = false;
                this.adjustOpen = false;

                if (this.editOpen) {
                    if (!textPending)
                        animateTabHeight(0);
                    return;
                } else {
                    // Only when no gesture draft is pending is a new draft added on the raised
                    // gesture layer; otherwise just the trash button is hidden.
                    if (this.gestureCommitted) {
                        cancelSticker();
                        if (this.tabOption > 0
                                && this.tabOption == 2)
                            removeLastShape();
                        bringLayerToFront(gestureLayout);
                        addGestureView(this.gestureIndex);
                        gestureCommitted = false;
                        if (editChangeBaseLayout != null) {
                            setViewVisible(Boolean.FALSE, this.editChangeBaseLayout);
                        }
                        selectBottomTab(findViewById(R.id.fl_edit_home));
                        editOpen = true;
                        setTrashVisible(true);
                        return;
                    } else {
                        setTrashVisible(false);
                        return;
                    }
                }
            case R.id.fl_shape_home:
                currentTab = 1;

                this.filterOpen = false;
                this.stickerOpen = false;
                this.editOpen = false;
                this.adjustOpen = false;

                if (this.shapeOpen) {
                    animateTabHeight(1);
                    return;
                } else if (this.shapeCommitted) {
                    showOnlyChild(editChangeLayout, shapeLayout);
                    selectBottomTab(findViewById(R.id.fl_shape_home));
                    animateBaseHeight(baseHeight);
                    cancelSticker();
                    if (this.tabOption > 0 && this.tabOption == 1) {
                        removeLastGesture();
                    }
                    bringLayerToFront(this.shapeDrawLayout);
                    setTrashVisible(true);
                    this.shapeOpen = true;
                    return;
                } else {
                    setTrashVisible(false);
                    this.shapeOpen = true;
                    return;
                }
            case R.id.fl_sticker_home:
                currentTab = 2;

                this.shapeOpen = false;
                this.filterOpen = false;
                this.editOpen = false;
                this.adjustOpen = false;

                if (this.stickerOpen) {
                    animateTabHeight(2);
                    return;
                }
                // A new sticker view is created only when none is in progress, so repeated taps do
                // not stack empty stickers.
                if (!this.stickerActive) {
                    panelOpen = true;
                    showOnlyChild(editChangeLayout, stickerHomeLayout);
                    selectBottomTab(findViewById(R.id.fl_sticker_home));
                    animateBaseHeight(baseHeight);
                    bringLayerToFront(stickerLayout);
                    createStickerView(stickerIndex);
                    stickerActive = true;
                    setTrashVisible(false);
                }
                removeLastGesture();
                removeLastShape();
                this.stickerOpen = true;
                return;
            case R.id.fl_filter_home:
                currentTab = 3;

                this.shapeOpen = false;
                this.stickerOpen = false;
                this.editOpen = false;
                this.adjustOpen = false;

                if (this.filterOpen) {
                    animateTabHeight(3);
                    return;
                } else {
                    showOnlyChild(editChangeLayout, filterHomeLayout);
                    selectBottomTab(findViewById(R.id.fl_filter_home));
                    animateBaseHeight(filterHeight);
                    bringLayerToFront(filterLayout);
                    cancelSticker();
                    removeLastGesture();
                    removeLastShape();
                    this.filterOpen = true;
                    setTrashVisible(false);
                    return;
                }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Makes the input focusable on the first touch and returns false so the EditText still
        // handles the event itself.
        if (view == inputText) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            return false;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Effects are applied only when the finger leaves a bar, not while dragging; for example,
        // contrast progress 75 gives 75 × 1.6 / 100 + 0.2 = 1.4.
        String action = "";
        GPUImageFilter filter = null;
        switch (seekBar.getId()) {
            case R.id.sb_blur:
                action = "blur";
                blurValue = blurBar.getProgress();
                blurFilter.setBlurSize(blurValue / 100);
                filter = blurFilter;
                break;
            case R.id.sb_contrast:
                action = "contrast";
                contrastValue = contrastBar.getProgress();
                contrastFilter.setContrast(((contrastValue * 1.6f) / 100) + 0.2f);
                filter = contrastFilter;
                break;
            case R.id.sb_exposure:
                action = "exposure";
                exposureValue = exposureBar.getProgress();
                exposureFilter.setExposure(((exposureValue) / 100) - 0.5f);
                filter = exposureFilter;
                break;
            case R.id.sb_sharpness:
                action = "sharpen";
                sharpnessValue = sharpnessBar.getProgress();
                sharpenFilter.setSharpness((((sharpnessValue * 4) / 100)) - 2f);
                filter = sharpenFilter;
                break;
            default:
                return;
        }
        applyEffect(action, filter);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing updates only the active draft; a confirmed view keeps its text.
        if (activeView == null) {
            return;
        }
        if (activeView instanceof GestureTextView) {
            if (!gestureCommitted) {
                GestureTextView gestureTextView = (GestureTextView) activeView;
                gestureTextView.setTextDraw(s.toString());
            }
        } else {
            if (activeView instanceof ShapeTextView) {
                if (!shapeCommitted) {
                    ShapeTextView shapeTextView = (ShapeTextView) activeView;
                    shapeTextView.setText(s.toString());
                }
            }
        }
    }


    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // After an ad closes, a new one is requested so the next showInterstitialAd has one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the ad only when one has finished loading; otherwise nothing happens.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts ShareActivity with request code 3 without passing an image URI; onActivityResult does
     * nothing with the result.
     */
    private void openShare() {
        Intent i = new Intent(getApplicationContext(), ShareActivity.class);
        startActivityForResult(i, 3);
        showInterstitialAd();
    }

    /**
     * The purchase flag lives in preferences named after the package and defaults to false.
     */
    private Boolean readStickerPurchase() {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        return prefs.getBoolean("key sticker purchase", false);
    }

    /**
     * Builds the sticker category tab labels and icons in the background and attaches the adapter,
     * layout manager and touch listener on the UI thread in onPostExecute.
     */
    private class InitTabsTask extends AsyncTask<Void, Void, Void> {
        private Context ctx;
        private String[] labels;
        private int[] iconIds;

        public InitTabsTask(Context context) {
            ctx = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            iconIds = new int[]{R.mipmap.ic_free};
            // A single tab is defined, so only position 0 can reach selectCategory from this list.
            labels = new String[]{"Free"};
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            tabAdapter = new TabAdapter(ctx, iconIds, labels);
            tabAdapter.setLocked(!stickerPurchased);
            categoriesRecycler.setHasFixedSize(true);
            categoriesRecycler.setLayoutManager(new CustomLayoutLinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
            categoriesRecycler.setAdapter(tabAdapter);
            categoriesRecycler.addOnItemTouchListener(new TabTouchListener(ctx,
                    new OnTabClickListener() {
                        @Override
                        public void onItemClick(View v, int tpos) {
                            selectCategory(tpos);
                        }
                    }));
        }
    }
}
