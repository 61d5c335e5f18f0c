/*
 * Builds a small dialog fully in code. Builder gathers texts, colour resource ids, callbacks and
 * cancel settings, and show() passes the builder to the private constructor, which applies the
 * cancel settings and builds the views once. buildViews stacks an optional title, the content and
 * a button row aligned to the end. A button exists only when its text is set, so a dialog with
 * neither button text can be closed only by cancelling. Each button runs its callback, if there is
 * one, and then dismisses. Sizes are given in dp and converted with the display density.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain message dialog with an optional title, a content text and up to two buttons. Its views
 * are built in code; create one with {@link Builder}.
 */
public class MessageDialog extends Dialog {

    /**
     * Called when one of the dialog's buttons is pressed. The dialog is dismissed after the call.
     */
    public interface ButtonCallback {
        void onClick(MessageDialog dialog, DialogAction which);
    }

    /**
     * Read only while the views are built in the constructor. Builder setters called after show()
     * do not change the dialog.
     */
    private final Builder builder;

    private MessageDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setContentView(buildViews());
    }

    // Lays out the title, the content and the button row in one vertical LinearLayout.
    private View buildViews() {
        Context context = getContext();
        // At a density of 2.0 this is 48 px. The bottom padding is only 8 dp, because the button
        // row adds 16 dp of its own above the buttons.
        int padding = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        // A value of 0 keeps the dialog theme's background. The same rule holds for every colour
        // below.
        if (builder.backgroundColorRes != 0) {
            root.setBackgroundColor(color(builder.backgroundColorRes));
        }

        // Without a title no title view is added, so no title space is left either.
        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            if (builder.titleColorRes != 0) {
                titleView.setTextColor(color(builder.titleColorRes));
            }
            titleView.setPadding(0, 0, 0, dp(16));
            root.addView(titleView);
        }

        TextView contentView = new TextView(context);
        // With no content the content view is still added, just empty.
        if (builder.content != null) {
            contentView.setText(builder.content);
        }
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // No extra spacing is added. Only the multiplier from the builder is applied.
        contentView.setLineSpacing(0, builder.lineSpacing);
        if (builder.contentColorRes != 0) {
            contentView.setTextColor(color(builder.contentColorRes));
        }
        root.addView(contentView);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        buttonRow.setPadding(0, dp(16), 0, 0);
        // Negative first, so the positive button sits at the end of the row.
        if (builder.negativeText != null) {
            buttonRow.addView(button(builder.negativeText, builder.negativeColorRes,
                    DialogAction.NEGATIVE, builder.onNegative));
        }
        if (builder.positiveText != null) {
            buttonRow.addView(button(builder.positiveText, builder.positiveColorRes,
                    DialogAction.POSITIVE, builder.onPositive));
        }
        // Full width lets the END gravity push the buttons to the right-hand edge of the dialog.
        root.addView(buttonRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    // A clickable text button that runs its callback and then dismisses the dialog. Dismissing
    // after the callback lets a callback that finishes the activity still run first.
    private TextView button(CharSequence text, int colorRes, final DialogAction action,
                            final ButtonCallback callback) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        if (colorRes != 0) {
            view.setTextColor(color(colorRes));
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button without a callback only dismisses the dialog.
                if (callback != null) {
                    callback.onClick(MessageDialog.this, action);
                }
                dismiss();
            }
        });
        return view;
    }

    @SuppressWarnings("deprecation")
    private int color(int res) {
        // Uses the theme-less getColor(int), which works on every API level.
        return getContext().getResources().getColor(res);
    }

    private int dp(int value) {
        // Rounds to whole pixels. For example, 12 dp at a density of 2.625 is 31.5, which rounds
        // to 32 px.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Collects the dialog's texts, colours and callbacks. Colours are colour resource ids; 0 keeps
     * the platform default.
     */
    public static class Builder {
        private final Context context;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;
        private int titleColorRes;
        private int contentColorRes;
        private int positiveColorRes;
        private int negativeColorRes;
        private int backgroundColorRes;
        /**
         * Defaults: normal line spacing, and the dialog can be cancelled both by back and by a
         * touch outside.
         */
        private float lineSpacing = 1f;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder titleColorRes(int res) {
            this.titleColorRes = res;
            return this;
        }

        public Builder contentColorRes(int res) {
            this.contentColorRes = res;
            return this;
        }

        public Builder positiveColorRes(int res) {
            this.positiveColorRes = res;
            return this;
        }

        public Builder negativeColorRes(int res) {
            this.negativeColorRes = res;
            return this;
        }

        public Builder backgroundColorRes(int res) {
            this.backgroundColorRes = res;
            return this;
        }

        /** Line spacing of the content text, as a multiplier (1 is normal). */
        public Builder lineSpacing(float multiplier) {
            this.lineSpacing = multiplier;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public MessageDialog show() {
            // The constructor builds all views, so the dialog is complete before show() is called.
            MessageDialog dialog = new MessageDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
