/*
 * A FrameLayout that creates count full-size child FrameLayouts up front and hands them out as
 * layers. obtain moves a layer from available to inUse, and hideOthers hides every in-use layer
 * except the one given. obtain(true) returns the pool itself without taking a layer.
 */
package app.sdk.ad.core.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class LayerPool extends FrameLayout {
    private List<FrameLayout> available = new ArrayList<>(3);
    private List<FrameLayout> inUse = new ArrayList<>(3);
    /**
     * Set only by the (Context, int) constructor; the attribute constructors leave it at 0, so
     * they add no layers.
     */
    private int count = 0;

    public LayerPool(@NonNull Context context, int count) {
        super(context);
        this.count = count;
        createLayers(context);
    }

    private void createLayers(Context context){
        FrameLayout layout;
        for (int i=0; i<count; i++){
            layout = new FrameLayout(context);
            // -1 means MATCH_PARENT in both directions, so every layer fills the pool and later
            // layers draw above earlier ones.
            addView(layout,new FrameLayout.LayoutParams(-1,-1));
            available.add(layout);
        }
    }

    public synchronized FrameLayout obtain(boolean isFullSplash){
        if (isFullSplash){
            return this;
        }
        // Takes the earliest created, bottom-most free layer; with none left, remove(0) throws
        // IndexOutOfBoundsException.
        FrameLayout layout = available.remove(0);
        inUse.add(layout);
        return layout;
    }

    /**
     * Compares by reference, and neither makes check visible nor touches layers still in
     * available.
     */
    public void hideOthers(ViewGroup check){
        FrameLayout layout;
        for (int i=0,size=inUse.size();i<size;i++){
            layout = inUse.get(i);
            if (layout != check){
                layout.setVisibility(INVISIBLE);
            }
        }
    }

    public LayerPool(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createLayers(context);
    }

    public LayerPool(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createLayers(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LayerPool(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createLayers(context);
    }
}
