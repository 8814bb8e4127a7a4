/*
 * Draws an on-screen ruler whose graduations are spaced by the display's horizontal dpi, plus a
 * draggable pointer whose horizontal offset from the left padding is read out in centimeters or
 * inches. Unit converts between units and pixels and hands graduations to onDraw through an
 * iterator. onTouchEvent only moves the pointer's x and records press state before redrawing.
 * setLeft flips the drawing between the bottom and top edges by changing the pointer's y and the
 * edge the ticks grow from. The constructor reads attributes and creates the Unit before
 * initRulerView builds the paints and the pointer.
 */
package com.fendano.app.chizi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fendano.app.chizi.R;

import java.util.Iterator;

public class RulerView extends View {

    private Context ct;
    private Paint scalePaint;   // 画刻度的笔
    private Paint labelPaint;   // 画标签的笔
    private Paint backgroundPaint;  // 画背景的笔
    private Paint pointerPaint;
    private Paint scaleTextPaint;
    private Unit unit; // 存储单位

    /**
     * Pointer centre in view pixels. Its x follows touch moves, while its y is set only at start
     * and by setLeft.
     */
    private PointF activePointer;
    private float pointerRadius; //触点半径
    private float pointerStrokeWidth; // 触点线宽

    private float pointerY=0; // 触点Y坐标
    private boolean isLeft=false; //判断是否在左边
    private boolean isDown=false; // 判断触点是否按下了

    private float graduatedScaleBaseLength; // 标尺刻度的基本长度
    private float graduatedScaleWidth; // 标尺刻度的宽度

    private String defaultLabelText;  // 默认要显示的指示字符
    private float labelTextSize;        // 标签的画笔尺寸
    private float guideScaleTextSize;    // 刻度值的画笔尺寸

    private int scaleColor; // 标尺颜色
    private int scaleTextColor; // 标尺文字颜色
    private int labelColor; // 标签颜色
    private int pointerColor;
    private int backgroundColor; // 背景色

    private DisplayMetrics dm;  // 获得屏幕信息

    public RulerView(Context context) {
        this(context,null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public RulerView(Context ct, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(ct, attrs, defStyle, defStyleRes);
        this.ct=ct;
        // Any attribute a layout omits falls back to the default given with it, in pixels for
        // dimensions.
        TypedArray a=ct.obtainStyledAttributes(attrs,R.styleable.RulerView,defStyle,defStyleRes);
        guideScaleTextSize=a.getDimension(R.styleable.RulerView_guideScaleTextSize,40);
        graduatedScaleWidth=a.getDimension(R.styleable.RulerView_graduatedScaleWidth,8);
        graduatedScaleBaseLength=a.getDimension(R.styleable.RulerView_graduatedScaleBaseLength,100);
        scaleColor = a.getColor(R.styleable.RulerView_scaleColor, 0xFF03070A);
        scaleTextColor = a.getColor(R.styleable.RulerView_scaleTextColor, 0xFF03070A);
        labelTextSize = a.getDimension(R.styleable.RulerView_labelTextSize, 60);
        defaultLabelText = a.getString(R.styleable.RulerView_defaultLabelText);
        if (this.defaultLabelText == null)
            this.defaultLabelText = "Measure with two fingers";
        labelColor = a.getColor(R.styleable.RulerView_labelColor, 0xFF03070A);
        backgroundColor = a.getColor(R.styleable.RulerView_backgroundColor, 0xFFFACC31);
        pointerColor = a.getColor(R.styleable.RulerView_pointerColor, 0xFF03070A);
        pointerRadius=a.getDimension(R.styleable.RulerView_pointerRadius, 60);
        pointerStrokeWidth = a.getDimension(R.styleable.RulerView_pointerStrokeWidth, 8);

        dm = getResources().getDisplayMetrics();


        // The pointer starts two thirds of the screen height down, not the view height: for a 1920
        // px screen that is 1280.
        pointerY=dm.heightPixels/1.5f;

        // Pixels per unit derive from xdpi, as graduations are laid out along x.
        this.unit = new Unit(dm.xdpi); // 按屏幕横向dpi换算
        // setType ignores any value other than INCH or CM, so an unknown attribute value keeps the
        // Unit default of CM.
        unit.setType(a.getInt(R.styleable.RulerView_unit, Unit.CM));
        // The TypedArray is recycled only after its last read.
        a.recycle();

        // initRulerView reads dm and pointerY, so it must run after both are set.
        initRulerView();
    }

    // --------------------------------- 设置和获取单位 ----------------------------------------------
    public void setUnitType(int type) {this.unit.type=type;invalidate();}
    /**
     * activePointer is created in the constructor, so this is usable any time after construction.
     */
    public void setLeft(boolean isLeft) {
        this.isLeft=isLeft;
        if (isLeft){
            // Left mode mirrors the default y about the screen's middle: for a 1920 px screen,
            // 1920 − 1280 = 640. Right mode restores pointerY.
            activePointer.y=dm.heightPixels-dm.heightPixels/1.5f;
        }else {
            activePointer.y=pointerY;
        }
        invalidate();
    }
    // 获取当前是否在左边
    public boolean isLeft() {
        return isLeft;
    }
    public int getUnitType() {return this.unit.type;}
    // 获取当前拖动点的数值
    public String getValue() {
        // Delegates to Unit.getValue, which measures the pointer's x from the left padding without
        // a unit suffix.
        return unit.getValue();
    }
    // --------------------------------- 初始化RulerView ---------------------------------------------

    private void initRulerView() {
        // The pointer starts at half the screen width, not the view width.
        activePointer = new PointF(dm.widthPixels/2, pointerY); // 触点初始位置

        scalePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStrokeWidth(graduatedScaleWidth);
        scalePaint.setTextSize(guideScaleTextSize);
        scalePaint.setColor(scaleColor);

        scaleTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleTextPaint.setStrokeWidth(graduatedScaleWidth);
        scaleTextPaint.setTextSize(guideScaleTextSize);
        scaleTextPaint.setColor(scaleTextColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeWidth(pointerStrokeWidth);
        // STROKE is only the starting style; onDraw switches to FILL while a finger is down.
        pointerPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked(); // 返回触摸动作 主要三个MOVE DOWN UP

        switch (action){
            case MotionEvent.ACTION_DOWN:
                isDown=true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only MOVE changes position, so a tap without dragging leaves the pointer in
                // place, and the finger's y is ignored.
                activePointer.x=event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDown=false;
                break;
            default:
        }

        invalidate(); // 触发onDraw重新绘制
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=getWidth(); // 当前view的宽度px
        int height = getHeight();
        int paddingLeft=getPaddingLeft();

        // 绘制背景
        canvas.drawPaint(backgroundPaint);

        // 传入可绘制刻度的宽度
        Iterator<Unit.Graduation> markIter=unit.getPixelIterator(width-paddingLeft);
        // The iterator reuses one Graduation object, so each mark's fields must be read before the
        // next call to next().
        while (markIter.hasNext()) {
            //具体标尺刻度的画法
            Unit.Graduation graduatedMark=markIter.next();
            // Ticks are 1, 0.75 or 0.5 times the base length. With the default base of 100 px, a
            // whole-centimeter tick is 100 px and a millimeter tick is 50 px.
            float length=graduatedMark.relativeLength * graduatedScaleBaseLength;
            float lineX=graduatedMark.pixelOffset + paddingLeft;
            // In left mode ticks grow up from the bottom edge; otherwise they hang down from the
            // top edge.
            if (isLeft) {
                canvas.drawLine(lineX, height-length, lineX, height, scalePaint);
            }else {
                canvas.drawLine(lineX,length, lineX,0, scalePaint);
            }

            // 值为整数画上刻度值
            if (graduatedMark.value%1==0){
                // The number is anchored at the tick's far end, away from the edge it grows from.
                String scaleText=""+(int)graduatedMark.value;
                canvas.save();
                if (isLeft) {
                    canvas.drawText(scaleText,lineX,height-length,scaleTextPaint);
                }else {
                    canvas.drawText(scaleText,lineX,length,scaleTextPaint);
                }
                canvas.restore();
            }
        }

        if (isDown)
            pointerPaint.setStyle(Paint.Style.FILL); // 实心
        else
            pointerPaint.setStyle(Paint.Style.STROKE);      // 空心
        canvas.drawCircle(activePointer.x,activePointer.y,pointerRadius,pointerPaint);

        // The stem runs from the circle's rim to the same edge the ticks grow from.
        if (isLeft) {
            canvas.drawLine(activePointer.x,activePointer.y+pointerRadius,activePointer.x,height, pointerPaint);
        }else {
            canvas.drawLine(activePointer.x,activePointer.y-pointerRadius,activePointer.x,0, pointerPaint);
        }

        // Pixel distance from the left padding divided by pixels per unit: in inch mode at 160 dpi
        // with padding 0, x = 240 reads 1.50.
        float value=Math.abs(activePointer.x-getPaddingLeft())/unit.getPixelsPerUnit();
        String strValue = this.unit.getStringRepresentation(value);
        canvas.save();
        // The label sits away from the ticks: near the top-left when they grow from the bottom,
        // and 60 px above the bottom edge when they hang from the top.
        if (isLeft) {
            canvas.drawText(strValue, 100, 100, labelPaint);
        }else {
            canvas.drawText(strValue,100,height-60,labelPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth,finalHeight;

        int paddingLeft=getPaddingLeft();
        int paddingRight=getPaddingRight();
        int suggestedMinWidth=getSuggestedMinimumWidth();
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);

        // Takes the larger of the spec size and padding plus the 200 px minimum, whatever the spec
        // mode. With 16 px padding on each side and a spec size of 100, the width becomes 232.
        finalWidth=Math.max(paddingLeft+paddingRight+suggestedMinWidth,widthSize);

        int paddingTop=getPaddingTop();
        int paddingBottom=getPaddingBottom();
        int suggestedMinHeight=getSuggestedMinimumHeight();
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);

        finalHeight=Math.max(paddingTop+paddingBottom+suggestedMinHeight,heightSize);

        setMeasuredDimension(finalWidth,finalHeight);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 200;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 200;
    }

    // ---------------------------- unit类 --------------------------------------------------------------
    /**
     * 专门用来计算 数值 和 手机分辨率之间的比例关系
     */

    public class Unit {
        public static final int INCH = 0; // 英寸
        public static final int CM = 1; //厘米
        private float dpi; // dots per inch, 每英寸的像素数
        /**
         * Holds INCH or CM and selects the branch in each switch below.
         */
        private int type;

        Unit(float dpi) {
            this.type = CM; // 默认单位是cm
            this.dpi = dpi;
        }

        public void setType(int type) {
            if (type == INCH || type == CM)
                this.type = type;
        }

        // 根据当前的类型和值创建单位字符串
        public String getStringRepresentation(float value) {
            // A type matching neither case leaves the suffix empty.
            String unit = "";
            switch (this.type) {
                case INCH:
                    unit = "\u82F1\u5bf8";
                    break;  // \U表示从Unicode码取字符
                case CM:
                    unit = "\u5398\u7C73";
                    break;
            }

            // 返回当前value和单位
            return String.format("%.2f %s", value, unit);
        }

        // 获取当前拖动点的值
        public String getValue() {
            // Here unit resolves to the enclosing view's field, which holds this same instance
            // because the constructor is its only assignment. The formula matches the onDraw
            // label.
            float value=Math.abs(activePointer.x-getPaddingLeft())/unit.getPixelsPerUnit();
            return String.format("%.2f",value);
        }

        // 返回每单位的像素数,英寸时为dpi,厘米时为dpi除以2.54
        public float getPixelsPerUnit() {
            float unit = 0;
            switch (this.type) {
                case INCH:
                    unit = this.dpi;
                    break;
                case CM:
                    // One inch is 2.54 cm, so at 420 dpi a centimeter spans about 165.35 px.
                    unit = this.dpi / 2.54f;
                    break; // inch to cm
            }
            return unit;
        }

        /**
         * Mutable holder that the iterator refills in place for each mark.
         */
        class Graduation {
            // 刻度对应的数值
            float value;
            // 表示从刻度索引到显示过程中的像素数。
            int pixelOffset;
            // 相对于基本刻度的标尺刻度的长度（相对长度）。
            float relativeLength;
        }


        /**
         * Yields a mark at each precision step from 0 while its pixel offset stays within
         * numberOfPixels, so the last mark may sit exactly on the edge.
         */
        public Iterator<Graduation> getPixelIterator(final int numberOfPixels) {
            return new Iterator<Graduation>() {
                // Value and offset are recomputed from this step count instead of being
                // accumulated, so float error does not build up across marks.
                int graduationIndex = 0;
                // 复用同一个刻度对象
                Graduation graduation = new Graduation();

                // 返回当前的这个点 代表的实际的值 6.6cm这种
                private float getValue() {
                    return graduationIndex * Unit.this.getPrecision();
                }
                // 返回当前的这个点所在的实际的值 需要的像素点的个数
                private int getPixels() {
                    // Truncates to int: in cm at 420 dpi, index 3 gives 0.3 × 165.35 ≈ 49.6, drawn
                    // at 49.
                    return (int) (getValue() * Unit.this.getPixelsPerUnit());
                }
                @Override
                public boolean hasNext() {
                    // hasNext does not advance the index, so calling it repeatedly gives the same
                    // answer.
                    return getPixels() <= numberOfPixels;
                }
                @Override
                public Graduation next() {
                    graduation.value = getValue(); // 当前的值
                    graduation.pixelOffset = getPixels(); // 点需要的像素
                    graduation.relativeLength =
                            Unit.this.getGraduatedScaleRelativeLength(graduationIndex); // 点的类型
                    graduationIndex++;

                    return graduation;
                }
                @Override
                public void remove() {
                    // Removal does nothing, because marks are computed rather than stored.
                    return;
                }
            };
        }

        // 获取刻度精度（单位）
        private float getPrecision() {
            // A step is a tenth of a centimeter or a quarter inch.
            float unit = 0;
            switch (this.type) {
                case INCH:
                    unit = 0.25f;
                    break;
                case CM:
                    unit = 0.1f;
                    break;
            }
            return unit;
        }


        // 获取（上下文）中的刻度长度。
        private float getGraduatedScaleRelativeLength(int index) {
            float length = 0;
            switch (this.type) {
                case INCH:
                    // 16/4 = 4 and 16/8 = 2. Every fourth quarter-inch step, a whole inch, is full
                    // length; other even steps, half inches, get 0.75; the rest get 0.5.
                    if (index % (16 / 4) == 0)
                        length = 1f;
                    else if (index % (16 / 8) == 0)
                        length = .75f;
                    else
                        length = .5f;
                    break;
                case CM:
                    // Index 10 (1 cm) is full length, index 5 (half a centimeter) is 0.75, and
                    // millimeter steps are 0.5.
                    if (index % 10 == 0)
                        length = 1f;
                    else if (index % 5 == 0)
                        length = .75f;
                    else
                        length = .5f;
                    break;
            }
            return length;
        }
    }
}
