package widget.wcj;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sc.child.R;

/**
 * Dialog with a spinner and a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private TextView tvLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_loading);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        tvLoading.setText(text);
    }
}
