// Stand-in for the Dialogs library: a modal dialog with one edit field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
    private static final int NO_ANSWER = Integer.MIN_VALUE;
    private int inputType = 1;
    private String input = "";
    private String hint = "";
    private int hintColor;
    private int answer;

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    /**
     * Shows the dialog and waits, handling the main thread's messages, until a button is chosen. Returns that
     * button's DialogResponse value; buttons with an empty text are left out.
     */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        edit.setHint(hint);
        edit.setHintTextColor(hintColor);
        DialogInterface.OnClickListener choose = (dialog, which) -> answer = which;
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                .setView(edit).setCancelable(false);
        if (icon != null)
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        if (positive.length() > 0)
            builder.setPositiveButton(positive, choose);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, choose);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, choose);
        answer = NO_ANSWER;
        AlertDialog dialog = builder.show();
        while (answer == NO_ANSWER && dialog.isShowing())
            Common.DoEvents();
        input = edit.getText().toString();
        return answer;
    }
}
