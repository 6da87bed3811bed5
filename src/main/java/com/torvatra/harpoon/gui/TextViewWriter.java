/*
 * Shows text as if typed: animateText clears the view, then a Handler-posted Runnable sets an ever
 * longer prefix of the stored text, reposting itself after delay milliseconds until the whole text
 * is shown.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewWriter extends AppCompatTextView {
    // Characters adding
    private CharSequence text;
    private int index;
    private long delay = 0;
    private Handler handler = new Handler();
    private Runnable nextCharacter = new Runnable() {
        @Override
        public void run() {
            // Shows the prefix before advancing. For "ab" the runs show "", "a" and "ab"; index
            // then reaches 3, above the length 2, and reposting stops.
            setText(text.subSequence(0, index++));
            if(index <= text.length()) {
                handler.postDelayed(nextCharacter, delay);
            }
        }
    };

    public TextViewWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Starts typing the text out one character at a time
    public void animateText(CharSequence text1) {
        this.text = text1;
        index = 0;
        setText("");
        // Cancels a pending step so an earlier animation cannot keep advancing the shared index.
        handler.removeCallbacks(nextCharacter);
        handler.postDelayed(nextCharacter, delay);
    }
}
