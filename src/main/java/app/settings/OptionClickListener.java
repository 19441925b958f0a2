/*
 * Routes a tap on one of an OptionRow's two buttons to OptionRow.selectOption, passing the tapped
 * button as selected, the other as deselected, and the tapped button's own label as the new value.
 */
package app.settings;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionRow row;
    /**
     * Either 0 for the row's first button or 1 for its second, as OptionRow's constructor assigns.
     */
    public final int mode;

    public OptionClickListener(OptionRow optionRow, int mode) {
        this.mode = mode;
        this.row = optionRow;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects the first option, any other mode the second one.
        switch (this.mode) {
            case 0:
                OptionRow.selectOption(this.row,
                        this.row.firstButton,
                        this.row.secondButton,
                        (String) this.row.setting.strokeView);
                break;
            default:
                OptionRow.selectOption(this.row,
                        this.row.secondButton,
                        this.row.firstButton,
                        (String) this.row.setting.activity);
                return;
        }
    }
}
