/*
 * A modal rate-us dialog built from its own layout. The not-now button closes it without any
 * setup. The rate button does nothing until setRateListener is called, and after that a tap runs
 * the caller's listener and then dismisses the dialog.
 */
package meldevex.nurseryrhymes.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import meldevex.nurseryrhymes.R;

public class RateUsDialog extends Dialog {

    private Button mRateButton;
    private Button mCancelButton;

    public RateUsDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.rate_us_dialog, null);
        TextView messageTextView = layout.findViewById(R.id.message);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mCancelButton = layout.findViewById(R.id.button_not_now);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRateButton = layout.findViewById(R.id.button_rate);

        // Back presses and outside taps are turned off, so the dialog closes through its buttons.
        setCancelable(false);
        setContentView(layout);
        setCanceledOnTouchOutside(false);

        // The transparent window background lets only the inflated layout show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A later call replaces the earlier listener, because the button keeps one click listener.
     */
    public void setRateListener(final View.OnClickListener rateListener) {
        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateListener.onClick(view);
                dismiss();
            }
        });
    }
}
