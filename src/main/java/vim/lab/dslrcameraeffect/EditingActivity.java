package vim.lab.dslrcameraeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Random;

import vim.lab.holder.Placeholder;
import vim.lab.settings.AdManager;
import vim.lab.settings.AppConfig;
import vim.lab.settings.ImageUtils;
import vim.lab.sticker.StickerView;

/**
 * Editing screen: the user paints a blurred copy of the image over it with a round brush, paints
 * the original back with the eraser, and adds text stickers. Tool buttons reach their effect
 * through onAdFinished, either directly or after an interstitial.
 */
public class EditingActivity extends Activity implements View.OnClickListener, AdManager.AdCallback {

    RelativeLayout mainLayout;

    RelativeLayout titleLayout;

    LinearLayout effectLayout;

    HorizontalScrollView toolsScroll;

    Bitmap sourceBitmap;
    private Path drawPath;
    private Paint brushPaint;
    private PointF touchPoint;
    boolean isDrawing;
    Bitmap editedBitmap;
    BitmapShader bitmapShader;
    Paint shaderPaint;
    Matrix drawMatrix;
    RelativeLayout.LayoutParams drawLayoutParams;

    private ArrayList<StickerView> stickers;
    private StickerView activeSticker;
    Bitmap baseBitmap;
    Bitmap previewBitmap = null;
    SeekBar brushSizeSeekBar;
    private ArrayList<Bitmap> undoBitmaps = null;
    ProgressDialog waitDialog;
    ProgressDialog progressDialog;
    BitmapFactory.Options bitmapOptions;
    Placeholder effectBuffer;
    int titleHeight;
    public int clickCount = 0;
    int toolsHeight;
    View selectedToolView = null;
    int brushWidth = 30;
    int pendingTool = 0;
    AdManager actionRouter;
    BitmapShader blurShader;
    Bitmap blurBitmap;
    BitmapShader eraserShader;
    DrawView drawView;

    private void addSticker(Bitmap bitmap, String tag) {
        StickerView stickerView = new StickerView(this);
        stickerView.setIsText(true);
        stickerView.setBitmap(bitmap);
        stickerView.setTag(tag);
        stickerView.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onDelete(StickerView stickerView) {
                String deletedTag = stickerView.getTag().toString();
                for (StickerView stickerView2 : EditingActivity.this.stickers) {
                    if (deletedTag.equals(stickerView2.getTag().toString())) {
                        EditingActivity.this.mainLayout.removeView(stickerView2);
                    }
                }
                EditingActivity.this.stickers.remove(stickerView);
                if (EditingActivity.this.activeSticker == stickerView) {
                    EditingActivity.this.activeSticker = null;
                }
            }

            @Override
            public void onBringToTop(StickerView stickerView) {
                // The stickers list mirrors drawing order, with the last entry on top. Removing a
                // view and adding it again moves it to the end of mainLayout's children, so it is
                // drawn last. A sticker already on top is left alone and is not reselected.
                int index = EditingActivity.this.stickers.indexOf(stickerView);
                if (index != EditingActivity.this.stickers.size() - 1) {
                    StickerView stickerView2 = EditingActivity.this.stickers.remove(index);
                    EditingActivity.this.mainLayout.removeView(stickerView2);
                    EditingActivity.this.mainLayout.addView(stickerView2);
                    EditingActivity.this.stickers.add(EditingActivity.this.stickers.size(), stickerView2);
                    EditingActivity.this.selectSticker(stickerView);
                }
            }

            @Override
            public void onEdit(StickerView stickerView) {
            }

            @Override
            public void onFlip(StickerView stickerView) {
            }
        });
        // a sticker with the same tag replaces the old one
        for (StickerView stickerView2 : this.stickers) {
            if (tag.equals(stickerView2.getTag().toString())) {
                this.mainLayout.removeView(stickerView2);
                break;
            }
        }
        this.mainLayout.addView(stickerView, this.drawLayoutParams);
        this.stickers.add(stickerView);
        selectSticker(stickerView);
    }

    /**
     * Only one sticker is in edit mode at a time; the previous one loses its handles first.
     */
    private void selectSticker(StickerView stickerView) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = stickerView;
        this.activeSticker.setInEdit(true);
    }

    private void initActionRouter() {
        actionRouter = new AdManager(this, this);
        actionRouter.showInterstitial();
    }

    /**
     * Edit mode is cleared first so the handles do not appear in the output. The bitmap takes
     * mainLayout's current size, so the layout must already be measured; Bitmap.createBitmap
     * rejects a zero width or height.
     */
    public Bitmap renderToBitmap() {
        if (activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        Bitmap bitmap = Bitmap.createBitmap(this.mainLayout.getWidth(), this.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        this.mainLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Action codes: 1 blur brush, 2 undo, 3 redo, 4 reset, 5 add text, 6 done, 7 eraser, 8 brush
     * size panel. Any other code does nothing.
     */
    @Override
    public void onAdFinished(int action) {
        switch (action) {
            case 1:
                if (selectedToolView != null) {
                    selectedToolView.setSelected(false);
                }
                findViewById(R.id.btn_blur).setSelected(true);
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                findViewById(R.id.ll_brush_size).setVisibility(View.GONE);
                brushPaint.setColorFilter(null);
                brushPaint.setStyle(Paint.Style.STROKE);
                // The shader is unscaled and DrawView is exactly the size of sourceBitmap. So a
                // stroke at a point copies the blurred pixel at that same point.
                brushPaint.setShader(blurShader);
                selectedToolView = findViewById(R.id.btn_blur);
                break;
            case 2:
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                findViewById(R.id.ll_brush_size).setVisibility(View.GONE);
                drawView.undo();
                break;
            case 3:
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                findViewById(R.id.ll_brush_size).setVisibility(View.GONE);
                drawView.redo();
                break;
            case 4:
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                drawView.resetDrawing();
                break;
            case 5:
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                // Request code 2 must match the check in onActivityResult, or the text sticker is
                // never added.
                startActivityForResult(new Intent(this, TextActivity.class), 2);
                break;
            case 6:
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                findViewById(R.id.ll_brush_size).setVisibility(View.GONE);
                ((DSLRCameraEffectApplication) getApplication()).resultBitmap = renderToBitmap();
                startActivity(new Intent(this, FinalActivity.class));
                break;
            case 7:
                if (selectedToolView != null) {
                    selectedToolView.setSelected(false);
                }
                findViewById(R.id.btn_eraser).setSelected(true);

                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                findViewById(R.id.ll_brush_size).setVisibility(View.GONE);
                brushPaint.setColorFilter(null);
                // the eraser paints the unblurred source back
                eraserShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setShader(eraserShader);
                selectedToolView = findViewById(R.id.btn_eraser);
                break;
            case 8:
                findViewById(R.id.scroll_effects).setVisibility(View.GONE);
                findViewById(R.id.ll_brush_size).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs from BlurTask.doInBackground, off the UI thread. Besides storing the blurred bitmap, it
     * makes blur the active brush.
     */
    public void setBrushBitmap(Bitmap bitmap) {
        brushPaint.setColorFilter(null);
        blurShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        blurBitmap = bitmap;
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setShader(blurShader);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent is read only after RESULT_OK, and the extra must be true. Any other result
        // adds nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("isSave", false)) {
            Bitmap bitmap = ((DSLRCameraEffectApplication) getApplication()).textBitmap;
            // Tags are "T" plus a number from 0 to 99999. If two text stickers draw the same
            // number, addSticker removes the older one from the layout.
            addSticker(bitmap, "T" + new Random().nextInt(100000));
        }
    }

    // every third tool click goes through the interstitial first
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_blur:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(1);
                    break;
                } else {
                    onAdFinished(1);
                    break;
                }
            case R.id.btn_eraser:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(7);
                    break;
                } else {
                    onAdFinished(7);
                    break;
                }
            case R.id.btn_brush_size:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(8);
                    break;
                } else {
                    onAdFinished(8);
                    break;
                }
            case R.id.btn_undo:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(2);
                    break;
                } else {
                    onAdFinished(2);
                    break;
                }
            case R.id.btn_redo:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(3);
                    break;
                } else {
                    onAdFinished(3);
                    break;
                }
            case R.id.btn_reset:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(4);
                    break;
                } else {
                    onAdFinished(4);
                    break;
                }
            // This button raises clickCount but never shows the interstitial itself. It only
            // shifts which later tool click lands on a multiple of 3.
            case R.id.btn_effect:
                clickCount++;
                findViewById(R.id.scroll_effects).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_text_add:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(5);
                    break;
                } else {
                    onAdFinished(5);
                    break;
                }
            case R.id.btn_done:
                clickCount++;
                if (clickCount % 3 == 0) {
                    actionRouter.showInterstitialThenFinish(6);
                    break;
                } else {
                    onAdFinished(6);
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_editing);
        stickers = new ArrayList<>();
        effectBuffer = new Placeholder();
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage("Please wait...");
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPurgeable = true;
        progressDialog = new ProgressDialog(this);
        // Copied as mutable ARGB_8888 so strokes never touch the shared selectedBitmap. baseBitmap
        // keeps this copy at its original size.
        sourceBitmap = ((DSLRCameraEffectApplication) getApplication()).selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        baseBitmap = sourceBitmap;
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_main_title);
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    titleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                titleHeight = titleLayout.getHeight();
            }
        });

        effectLayout = (LinearLayout) findViewById(R.id.ll_effect);
        for (int icon : AppConfig.EFFECT_ICONS) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(icon);
            effectLayout.addView(imageView);
        }
        toolsScroll = (HorizontalScrollView) findViewById(R.id.scroll_tools);
        toolsScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolsScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    toolsScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                toolsHeight = toolsScroll.getHeight();
            }
        });
        // The listeners above run only after the first layout, so both bars are measured here.
        titleLayout.measure(0, 0);
        toolsScroll.measure(0, 0);
        titleHeight = titleLayout.getMeasuredHeight();
        toolsHeight = toolsScroll.getMeasuredHeight();
        // Only portrait images taller than the space left for the image are scaled down; landscape
        // images keep their size (the start fits them to the screen width). This must happen before
        // DrawView is built, because DrawView sizes itself from sourceBitmap.
        if (sourceBitmap.getHeight() > sourceBitmap.getWidth() && sourceBitmap.getHeight() > ImageUtils.getScreenHeight(this) - (toolsHeight + titleHeight)) {
            sourceBitmap = ImageUtils.scaleToHeight(sourceBitmap, ImageUtils.getScreenHeight(this) - (toolsHeight + titleHeight), this);
        }

        findViewById(R.id.btn_undo).setOnClickListener(this);
        findViewById(R.id.btn_redo).setOnClickListener(this);
        findViewById(R.id.btn_brush_size).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_eraser).setOnClickListener(this);
        findViewById(R.id.btn_blur).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_text_add).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);
        selectedToolView = findViewById(R.id.btn_blur);
        selectedToolView.setSelected(true);
        brushSizeSeekBar = (SeekBar) findViewById(R.id.brush_size_seekbar);
        // Starts as MATCH_PARENT; DrawView.onSizeChanged shrinks it to the bitmap size, so
        // stickers cover just the image area.
        drawLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        drawView = new DrawView(this);
        // WRAP_CONTENT and centred; onMeasure then forces the bitmap's exact size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        drawView.setLayoutParams(layoutParams);
        mainLayout.addView(drawView);
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        // Starts at the default brushWidth of 30. The blur mask filter with radius 15 softens the
        // stroke edges.
        brushPaint.setStrokeWidth(brushWidth);
        brushPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 gives a stroke width of 0, which Paint draws as a hairline.
                brushWidth = brushSizeSeekBar.getProgress();
                brushPaint.setStrokeWidth(brushWidth);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                findViewById(R.id.ll_brush_size).setVisibility(View.GONE);
            }
        });
        // The blur is computed in the background behind a progress dialog. Until it finishes,
        // blurShader is not set.
        new BlurTask().execute();
        initActionRouter();
    }

    /**
     * A view sized exactly to sourceBitmap. The live stroke is drawn over editedBitmap and
     * committed into it only on touch up.
     */
    public class DrawView extends View {
        Context context;
        private float lastX;
        private float lastY;
        Canvas drawCanvas;
        int currentIndex = -1;
        private ArrayList<Bitmap> undoBitmaps = new ArrayList<>();
        int maxHistory = 5;
        int lastIndex = -1;

        public DrawView(Context context) {
            super(context);
            this.context = context;
            drawPath = new Path();
            editedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmapShader = new BitmapShader(editedBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            shaderPaint = new Paint();
            shaderPaint.setShader(bitmapShader);
        }

        private void touchStart(float x, float y) {
            drawPath.reset();
            drawPath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
        }

        /**
         * Moves under 4 px on both axes are ignored to cut jitter. Each accepted point becomes a
         * control point, and the curve ends at the midpoint. Example: last (10,10), new (20,10)
         * gives a curve to (15,10).
         */
        private void touchMove(float x, float y) {
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            if (dx >= 4.0f || dy >= 4.0f) {
                drawPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        }

        /**
         * The stroke is burned into editedBitmap and then the path is cleared, so onDraw does not
         * draw it a second time. A snapshot follows.
         */
        private void touchUp() {
            drawPath.lineTo(this.lastX, this.lastY);
            drawCanvas.drawPath(drawPath, brushPaint);
            drawPath.reset();
            saveHistory();
        }

        // keeps at most maxHistory snapshots, dropping the oldest when full
        private void saveHistory() {
            // currentIndex is the snapshot on screen and lastIndex is the newest one redo may
            // reach. With maxHistory 5 the indexes stay between 0 and 4.
            if (currentIndex < maxHistory - 1) {
                currentIndex++;
                undoBitmaps.add(currentIndex, editedBitmap.copy(Bitmap.Config.ARGB_8888, true));
                lastIndex = currentIndex;
                for (int i = undoBitmaps.size() - 1; i > currentIndex; i--) {
                    undoBitmaps.remove(i);
                }
                return;
            }
            // When full, entries 1 to 4 shift down to 0 to 3 and the new snapshot goes at index 4.
            // Example: s0..s4 plus s5 becomes s1..s5, and currentIndex stays 4.
            ArrayList<Bitmap> shifted = new ArrayList<>();
            int from = 1;
            int to = 0;
            while (from < maxHistory) {
                shifted.add(to, undoBitmaps.get(from));
                from++;
                to++;
            }
            undoBitmaps.clear();
            undoBitmaps = shifted;
            undoBitmaps.add(currentIndex, editedBitmap.copy(Bitmap.Config.ARGB_8888, true));
            lastIndex = currentIndex;
        }

        private void undo() {
            // Undo never goes below index 0, the oldest snapshot kept (the starting picture until
            // the history is full); at 0 the decrement is reverted. A fresh bitmap and
            // canvas take the restored copy, so later strokes do not alter the stored snapshot.
            currentIndex--;
            if (currentIndex > -1) {
                editedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(editedBitmap);
                drawCanvas.drawBitmap(undoBitmaps.get(currentIndex).copy(Bitmap.Config.ARGB_8888, true), new Matrix(), null);
                drawPath.reset();
                invalidate();
                return;
            }
            currentIndex++;
        }

        private void redo() {
            // Redo is bounded by lastIndex; past it the increment is reverted.
            currentIndex++;
            if (currentIndex <= lastIndex) {
                editedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(editedBitmap);
                drawCanvas.drawBitmap(undoBitmaps.get(currentIndex).copy(Bitmap.Config.ARGB_8888, true), new Matrix(), null);
                drawPath.reset();
                invalidate();
                return;
            }
            currentIndex--;
        }

        public void resetDrawing() {
            drawPath.reset();
            editedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(editedBitmap);
            drawCanvas.drawBitmap(sourceBitmap, new Matrix(), null);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(editedBitmap, new Matrix(), null);
            canvas.drawPath(drawPath, brushPaint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the parent's measure spec and always takes the bitmap size.
            setMeasuredDimension(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Any size change rebuilds editedBitmap from sourceBitmap, so strokes drawn before it
            // are dropped.
            editedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawCanvas = new Canvas(editedBitmap);
            // the starting picture is the first snapshot, so the first stroke can be undone
            saveHistory();
            drawLayoutParams.width = sourceBitmap.getWidth();
            drawLayoutParams.height = sourceBitmap.getHeight();
        }

        public boolean onTouchEvent(MotionEvent motionEvent) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            touchPoint = new PointF();
            touchPoint.x = x;
            touchPoint.y = y;
            drawMatrix = new Matrix();
            // Cancel and pointer actions are ignored. Returning true keeps the move and up events
            // coming.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }
                    isDrawing = false;
                    touchStart(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    isDrawing = false;
                    touchUp();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isDrawing = true;
                    touchMove(x, y);
                    invalidate();
                    break;
            }
            return true;
        }
    }

    class BlurTask extends AsyncTask<Object, Object, Object> {
        protected Object doInBackground(Object... params) {
            setBrushBitmap(ImageUtils.blur(sourceBitmap, 1.0f, 40));
            return new Object();
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

        /**
         * Runs on the UI thread before the blur, so the dialog is shown before the work starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(EditingActivity.this, "Progress", "Please wait...", true);
        }
    }
}
