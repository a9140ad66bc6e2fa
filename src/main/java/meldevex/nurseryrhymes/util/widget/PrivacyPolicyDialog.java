/*
 * A modal privacy-policy dialog built from its own layout. The constructor inflates the view and
 * keeps both buttons, so the listener setters work only after construction. Agreeing runs the
 * caller's listener and then closes the dialog, while view-more leaves it open.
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

public class PrivacyPolicyDialog extends Dialog {

    private Button mViewMoreButton;
    private Button mAgreeButton;

    public PrivacyPolicyDialog (Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.privacy_policy_dialog, null);
        TextView messageTextView = layout.findViewById(R.id.message);
        // Lets links inside the message text respond to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mViewMoreButton = layout.findViewById(R.id.button_view_more);
        mAgreeButton = layout.findViewById(R.id.button_agree);

        // Back presses and outside taps cannot close the dialog, so the user has to act through
        // its buttons.
        setCancelable(false);
        setContentView(layout);
        setCanceledOnTouchOutside(false);

        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setViewMoreListener(final View.OnClickListener viewMoreListener) {
        mViewMoreButton.setOnClickListener(viewMoreListener);
    }

    public void setAgreeListener(final View.OnClickListener agreeListener) {
        mAgreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeListener.onClick(view);
                dismiss();
            }
        });
    }
}
