/*
 * Adds spacing around each video list row, using the spacing_large dimension converted to pixels
 * once in the constructor.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import meldevex.nurseryrhymes.R;

public class VideoListDecorator extends RecyclerView.ItemDecoration {
    private int mItemMargin;

    public VideoListDecorator(Context context) {
        mItemMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_large);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Left, right and bottom get the margin and the top gets none, so stacked rows are
        // separated by exactly one margin.
        rect.set(mItemMargin, 0, mItemMargin, mItemMargin);
    }
}
