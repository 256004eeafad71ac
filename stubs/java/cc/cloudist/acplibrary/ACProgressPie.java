/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressPie (ACProgressLite, not served here): a progress
 * dialog drawing a ring and, inside it, a pie filled to the percentage (0 to 100) last given to
 * setPiePercentage. The pie moves only through setPiePercentage (the manual update type the
 * caller asks for), so the update type is accepted and not kept.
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

public class ACProgressPie extends Dialog {

    private final PieView pieView;

    private ACProgressPie(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int size = (int) (100 * b.context.getResources().getDisplayMetrics().density);
        pieView = new PieView(b);
        setContentView(pieView, new ViewGroup.LayoutParams(size, size));
    }

    public void setPiePercentage(float percentage) {
        pieView.percentage = percentage;
        pieView.invalidate();
    }

    private static class PieView extends View {
        private final Builder b;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float percentage;

        PieView(Builder b) {
            super(b.context);
            this.b = b;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), cx = w / 2, r = w * 0.35f, gap = w / 20;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(200, 0, 0, 0));
            canvas.drawRoundRect(0, 0, w, getHeight(), w / 10, w / 10, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(w / 40);
            paint.setColor(b.ringColor);
            canvas.drawCircle(cx, cx, r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(b.pieColor);
            canvas.drawArc(cx - r + gap, cx - r + gap, cx + r - gap, cx + r - gap,
                    -90, 3.6f * percentage, true, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int ringColor = Color.WHITE;
        private int pieColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder ringColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        public Builder pieColor(int pieColor) {
            this.pieColor = pieColor;
            return this;
        }

        /**
         * The update type is ignored here, so the pie moves only through setPiePercentage; in
         * ACProgressLite the auto-update type makes the pie fill by itself without those calls.
         */
        public Builder updateType(int updateType) {
            return this;
        }

        public ACProgressPie build() {
            return new ACProgressPie(this);
        }
    }
}
