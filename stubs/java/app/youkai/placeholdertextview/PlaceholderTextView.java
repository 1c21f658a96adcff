/*
 * Stand-in for the library app.youkai.placeholdertextview:library (PlaceholderTextView). That
 * library is not served by any package registry reachable here (it was published on jcenter only),
 * so this class replaces it with what the app uses: a TextView that layouts can inflate. The app
 * calls only TextView methods on it and sets no custom attributes.
 */
package app.youkai.placeholdertextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PlaceholderTextView extends AppCompatTextView {

    public PlaceholderTextView(Context context) {
        super(context);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
