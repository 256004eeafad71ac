/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressFlower (ACProgressLite, not served here): a
 * progress dialog drawing a box in the theme colour with a ring of twelve petals, fading from the
 * text colour to the fade colour in the given direction, and the text below them. It is shown
 * and dismissed as a plain Dialog.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ACProgressFlower extends Dialog {

    private static final int PETALS = 12;

    private ACProgressFlower(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int size = (int) (140 * b.context.getResources().getDisplayMetrics().density);
        setContentView(new FlowerView(b), new ViewGroup.LayoutParams(size, size));
    }

    private static class FlowerView extends View {
        private final Builder b;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FlowerView(Builder b) {
            super(b.context);
            this.b = b;
        }

        /**
         * Paints one still frame, and nothing here asks for another, so the petal ring does not
         * move while shown. The library's ACProgressFlower, by contrast, keeps moving the fade
         * around its petals.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight(), cx = w / 2, cy = h * 0.4f, r = w / 5;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(b.themeColor);
            canvas.drawRoundRect(0, 0, w, h, w / 10, w / 10, paint);
            paint.setStrokeWidth(r / 3);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float step = b.direction == ACProgressConstant.DIRECT_CLOCKWISE ? 30 : -30;
            for (int i = 0; i < PETALS; i++) {
                paint.setColor(blend(b.textColor, b.fadeColor, i / (float) PETALS));
                canvas.save();
                canvas.rotate(i * step, cx, cy);
                canvas.drawLine(cx, cy - r / 2, cx, cy - r, paint);
                canvas.restore();
            }
            if (b.text != null) {
                paint.setColor(b.textColor);
                paint.setTextSize(w / 10);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(b.text, cx, h * 0.85f, paint);
            }
        }

        private static int blend(int from, int to, float t) {
            return Color.argb(
                    (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                    (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                    (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                    (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
        }
    }

    public static class Builder {
        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private int themeColor = Color.BLACK;
        private int textColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
