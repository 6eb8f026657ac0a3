/*
 * Builds and shows a PopupWindow holding a vertical box of a drawn arrow and the subclass's
 * inflated layout, placed above or below an anchor. Setters only record colours, pixel sizes and
 * flags and return this for chaining, so they should come before show(). show() inflates the
 * layout, measures the box, works out the horizontal offset and arrow tip from the anchor's width,
 * then drops the popup from the anchor. Each show() builds a new popup, and dismissTip closes the
 * latest one.
 */
package com.mivedex.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A bubble popup next to an anchor view: the inflated layout on a rounded background, with a small
 * arrow pointing at the anchor. Gravity flags: tip 0x100 = below the anchor (else above), 0x10 =
 * end edges aligned (else start edges); arrow 0x1 = arrow over the anchor's centre (else at the
 * bubble's start), both moved by the arrow offsets.
 */
public abstract class TipPopup {
    private final View anchor;
    private final int layoutId;
    private final Context context;
    private PopupWindow popup;
    private int bgColor = Color.WHITE, shadowColor = Color.TRANSPARENT;
    /**
     * Pixels, converted from dp by the setters; all start at 0, so with no arrow height the arrow
     * row has zero height.
     */
    private int shadowSize, arrowHeight, radius, tipOffsetX, tipOffsetY, arrowOffsetX, arrowOffsetY;
    private int tipGravity = 0x100, arrowGravity = 0x1;
    private boolean dim, dismissOutside = true;

    public TipPopup(View anchor, int layoutId) {
        this.anchor = anchor;
        this.layoutId = layoutId;
        this.context = anchor.getContext();
    }

    /** Finds the views of the inflated layout and sets their listeners. */
    protected abstract void initContentView(View v);

    /**
     * The int cast rounds down: at density 1.5, 3 dp gives 4 px and 5 dp gives 7 px.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public TipPopup setBgColor(int c) { bgColor = c; return this; }
    public TipPopup setShadowColor(int c) { shadowColor = c; return this; }
    public TipPopup setShadowSizeDp(int v) { shadowSize = dp(v); return this; }
    public TipPopup setArrowHeightDp(int v) { arrowHeight = dp(v); return this; }
    public TipPopup setRadiusDp(int v) { radius = dp(v); return this; }
    public TipPopup setTipGravity(int g) { tipGravity = g; return this; }
    public TipPopup setTipOffsetXDp(int v) { tipOffsetX = dp(v); return this; }
    public TipPopup setTipOffsetYDp(int v) { tipOffsetY = dp(v); return this; }
    public TipPopup setArrowOffsetXDp(int v) { arrowOffsetX = dp(v); return this; }
    public TipPopup setArrowOffsetYDp(int v) { arrowOffsetY = dp(v); return this; }
    public TipPopup setArrowGravity(int g) { arrowGravity = g; return this; }
    public TipPopup setBackgroundDimEnabled(boolean d) { dim = d; return this; }
    public TipPopup setDismissOnTouchOutside(boolean d) { dismissOutside = d; return this; }

    public TipPopup show() {
        final boolean below = (tipGravity & 0x100) != 0;
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        initContentView(content);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(radius);
        if (shadowSize > 0) bg.setStroke(shadowSize, shadowColor);
        content.setBackground(bg);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        ArrowView arrow = new ArrowView(context, below);
        box.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight));
        // When below, the arrow comes first and points up at the anchor; when above, the content
        // goes in at index 0, which leaves the arrow at the bottom.
        box.addView(content, below ? 1 : 0);
        // The box takes its natural size here, and w and h are needed before showing to place an
        // above-anchor popup.
        box.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = box.getMeasuredWidth(), h = box.getMeasuredHeight();

        // x is measured from the anchor's left: end-aligned with an anchor 200 wide and a box 300
        // wide gives -100 before the offset.
        int x = ((tipGravity & 0x10) != 0 ? anchor.getWidth() - w : 0) + tipOffsetX;
        // Tip position inside the box: when centred, it is the anchor's centre minus x (200 wide,
        // x = -100 gives 200); otherwise it sits two arrow heights in from the box's left.
        arrow.tipX = ((arrowGravity & 0x1) != 0 ? anchor.getWidth() / 2 - x : arrowHeight * 2) + arrowOffsetX;
        arrow.setTranslationY(arrowOffsetY);

        popup = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(dismissOutside);
        popup.setFocusable(dismissOutside);
        // showAsDropDown measures y from the anchor's bottom, so above means moving up by the
        // anchor's height plus the box's height: anchor 40, box 120 and offset 8 give -168.
        int y = below ? tipOffsetY : -(anchor.getHeight() + h + tipOffsetY);
        popup.showAsDropDown(anchor, x, y);
        // The dim is added to the popup window's own params after it is shown, at 0.3, and only
        // when the root's params are window params.
        if (dim) {
            View root = box.getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) root.getLayoutParams();
                p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                p.dimAmount = 0.3f;
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, p);
            }
        }
        return this;
    }

    public void dismissTip() {
        if (popup != null) popup.dismiss();
    }

    /** The arrow: a triangle in the bubble's colour, its tip at tipX, pointing at the anchor. */
    private class ArrowView extends View {
        int tipX;
        private final boolean up;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context c, boolean up) {
            super(c);
            this.up = up;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = getHeight();
            if (h <= 0) return;
            paint.setColor(bgColor);
            path.reset();
            // The triangle's base is twice the row height; its tip is on the top edge when
            // pointing up and on the bottom edge otherwise, drawn in bgColor so it joins the
            // bubble.
            path.moveTo(tipX, up ? 0 : h);
            path.lineTo(tipX - h, up ? h : 0);
            path.lineTo(tipX + h, up ? h : 0);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
