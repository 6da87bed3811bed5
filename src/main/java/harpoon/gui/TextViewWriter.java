/*
 * TextView that reveals a string one character at a time: animateText stores the text and
 * schedules a runnable that shows one more character per run until the whole string is visible.
 */
package harpoon.gui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewWriter extends AppCompatTextView {

        private final Handler handler = new Handler();
        private final long delay = 0;
        private CharSequence text;
        private int index;

        public TextViewWriter(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * For "abc" the runs show "", "a", "ab", "abc"; after the last run index is 4, above the
         * length, so no further run is posted.
         */
        private final Runnable nextCharacter = new Runnable() {
            @Override
            public void run() {
                setText(text.subSequence(0, index++));
                if (index <= text.length()) {
                    handler.postDelayed(nextCharacter, delay);
                }
            }
        };

        public void animateText(CharSequence text) {
            this.text = text;
            index = 0;
            setText("");
            // Dropping a pending run first makes a new call restart the reveal instead of two
            // reveals running at once.
            handler.removeCallbacks(nextCharacter);
            handler.postDelayed(nextCharacter, delay);
        }
}
