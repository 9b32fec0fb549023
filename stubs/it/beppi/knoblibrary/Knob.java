// Replacement for it.beppi's Knob view (not served by any registry): states 0..10, a tap moves it
// one state on and wraps after 10, setState tells the listener, and it draws its state plainly.
package it.beppi.knoblibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Knob extends View {

    public interface OnStateChanged {
        void onState(int state);
    }

    static final int NUMBER_OF_STATES = 11;
    int state = 0;
    OnStateChanged onStateChanged;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState((state + 1) % NUMBER_OF_STATES);
            }
        });
    }

    public void setState(int newState) {
        state = newState;
        invalidate();
        if (onStateChanged != null) {
            onStateChanged.onState(state);
        }
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Integer.toString(state), getWidth() / 2f, getHeight() / 2f + radius / 3f, paint);
    }
}
