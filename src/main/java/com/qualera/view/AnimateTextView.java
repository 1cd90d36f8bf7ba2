package com.qualera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.qualera.activity.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * TextView that cycles through texts. Each text slides in, stays for timeout milliseconds and
 * slides out, then the next follows, wrapping to the first.
 */
public class AnimateTextView extends AppCompatTextView {

    @Retention( RetentionPolicy.SOURCE )
    public @interface TimeUnitDef {

    }

    /** The default timeout between transitions */
    public static final int DEFAULT_TIMEOUT = 15000;

    /** For use with {@link #setTimeoutWithUnit(double , int)} */
    public static final int UNIT_MILLISECONDS = 1;

    /** For use with {@link #setTimeoutWithUnit(double , int)} */
    public static final int UNIT_SECONDS = 2;

    /** For use with {@link #setTimeoutWithUnit(double , int)} */
    public static final int UNIT_MINUTES = 3;

    private Handler handler;
    private CharSequence texts[];
    private int textIndex;
    private int timeout = DEFAULT_TIMEOUT;
    private Animation animationIn;
    private Animation animationOut;
    private boolean running;
    private boolean paused;

    public AnimateTextView( Context context ) {
        super(context);

        initAnimations();
    }

    public AnimateTextView( Context context , AttributeSet attrs ) {
        super(context , attrs);

        initAnimations();
        readAttributes(attrs);
    }

    public AnimateTextView( Context context , AttributeSet attrs , int defStyleAttr ) {
        super(context , attrs , defStyleAttr);

        initAnimations();
        readAttributes(attrs);
    }

    private void readAttributes( AttributeSet attrs ) {
        // Attribute indexes 0 and 1 follow the order of the AnimateTextView styleable.
        final int[] styleableId = R.styleable.AnimateTextView;

        TypedArray a = getContext().obtainStyledAttributes(attrs, styleableId);

        final int textsId = 0;
        // texts stays null when the attribute is absent. Outside edit mode it must be set before
        // the view is attached, because attaching starts the cycle and showNextText indexes it.
        this.texts = a.getTextArray(textsId);

        final int timeoutId = 1;
        // Negative values are made positive, and the long animation time is then added. An unset
        // attribute gives 14500 ms plus that time.
        this.timeout = Math.abs(a.getInteger(timeoutId, DEFAULT_TIMEOUT - 500));
        this.timeout += getResources().getInteger(android.R.integer.config_longAnimTime);

        a.recycle();
    }

    /**
     * Initialize a few things.
     */
    private void initAnimations() {
        animationIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.animate_textview_translate_in);
        animationOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.animate_textview_translate_out);

        // The Handler binds to the Looper of the constructing thread, so transitions are posted
        // there. running starts true, so attaching begins the cycle.
        this.handler = new Handler();
        this.running = true;
    }

    /**
     * Stop the text cycle.
     */
    private void stopAnimation() {
        // Drops every pending transition posted by showNextText, not only the latest one.
        handler.removeCallbacksAndMessages(null);

        if(getAnimation() != null) {
            getAnimation().cancel();
        }
    }

    public void restartCycle() {
        // Stopping first keeps a single chain of posted transitions.
        stopAnimation();
        showNextText();
    }

    public CharSequence[] getTexts() {
        return texts;
    }

    public void pauseCycle() {
        // Only running is cleared; unlike holdCycle, paused keeps its value.
        this.running = false;
        stopAnimation();
    }

    public void resumeCycle() {
        // Clearing both flags lets startAnimation run again after holdCycle.
        this.running = true;
        this.paused = false;
        showNextText();
        invalidate();
    }

    public void startCycle() {
        this.running = true;
        showNextText();
    }

    /**
     * Takes a timeout unit, which is defined by the second parameter.
     * The timeout can be any double that is larger than 0.
     *
     * NOTE: You must pass the UNIT_** argument properly!
     *
     * @param timeout
     *              A floating point greater than 0 that defines how long the delay between transitions
     *              will be in {@code unit}
     *
     * @param unit
     *              The unit in which the timeout is defined (milliseconds, seconds, or minutes).
     */
    @Deprecated
    public void setTimeoutWithUnit( double timeout , @TimeUnitDef int unit ) {
        if (timeout <= 0.0d) {
            throw new IllegalArgumentException("Timeout must be longer than 0");
        }

        int multiplicand = 1;
        // An unknown unit leaves multiplicand at 1, so the value is taken as milliseconds.
        switch(unit) {
            case UNIT_MILLISECONDS:
                break;

            case UNIT_SECONDS:
                multiplicand = 1000;
                break;

            case UNIT_MINUTES:
                multiplicand = 1000 * 60;
                break;
        }

        // For example, 1.5 with UNIT_SECONDS gives 1500. The cast truncates, so 0.4 ms becomes 0.
        this.timeout = (int) (timeout * multiplicand);
    }

    /**
     * Sets the timeout, but takes a {@link java.util.concurrent.TimeUnit} which
     * is more convenient than using a numeric time value.
     *
     * @param timeoutDuration
     *          The duration of the timeout in {@code timeUnit}
     *
     * @param timeUnit
     *          The time unit with which the timeout was defined
     */
    
    @SuppressLint("reference not found")
	public void setTimeoutDuration( long timeoutDuration , TimeUnit timeUnit ) {
        if (timeoutDuration <= 0) {
            throw new IllegalArgumentException("Timeout must be longer than 0");
        }

        // Sub-millisecond durations convert to 0. The result must stay within Integer.MAX_VALUE
        // milliseconds to fit the int field.
        this.timeout = (int) TimeUnit.MILLISECONDS.convert(timeoutDuration , timeUnit);
    }

    /**
     *
     * @param texts String array to replace the current texts
     */
    public void setTexts( @NonNull String texts[] ) {
        if(texts.length < 1) {
            throw new IllegalArgumentException("There must be at least one text");
        }

        this.texts = texts;
        stopAnimation();
        // Restarts from the first text; the old chain was cancelled just above.
        this.textIndex = 0;
        showNextText();
    }

    /**
     *
     * @param texts Resource identifier for a string-array to replace the current texts
     */
    public void setTexts( @ArrayRes int texts ) {
        if(getResources().getStringArray(texts).length < 1) {
            throw new IllegalArgumentException("There must be at least one text");
        }

        this.texts = getResources().getStringArray(texts);
        stopAnimation();
        this.textIndex = 0;
        showNextText();
    }

    @Deprecated
    public void setTimeout( int timeout ) {
        if(timeout < 1 ) {
            throw new IllegalArgumentException("Timeout must be longer than 0");
        }
        this.timeout = timeout;
    }



    protected void showNextText() {

        // Layout previews show the plain text without starting the cycle.
        if(isInEditMode()) {
            return;
        }

        setText(texts[textIndex]);
        startAnimation(animationIn);

        // The outgoing animation starts after timeout, and its end callback schedules the next
        // text.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(animationOut);

                // When the flags suppressed startAnimation, getAnimation() may hold no animation.
                // No listener is attached then, and the chain ends.
                if(getAnimation() != null) {
                    getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart( Animation animation ) {

                        }

                        @Override
                        public void onAnimationEnd( Animation animation ) {
                            // Checked again here because pauseCycle can run while the outgoing
                            // animation plays.
                            if(running) {
                                // Wraps around; with 3 texts the index goes 0, 1, 2, 0.
                                textIndex = (textIndex == texts.length - 1) ? 0 : textIndex + 1;
                                showNextText();
                            }
                        }

                        @Override
                        public void onAnimationRepeat( Animation animation ) {

                        }
                    });
                }
            }
        }, timeout);
    }

    @Override
    public void startAnimation( Animation animation ) {
        // Every animation is dropped while stopped or held, including ones started from outside.
        if(running && !paused) {
            super.startAnimation(animation);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the posted callbacks on detach leaves none running for a view that is off
        // screen.
        pauseCycle();
    }

    /**
     * Like pauseCycle, but also sets paused. startCycle does not clear that flag, so animations
     * stay suppressed until resumeCycle.
     */
    public void holdCycle() {
        this.running = false;
        this.paused = true;
        stopAnimation();
    }
}
