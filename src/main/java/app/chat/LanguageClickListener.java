/*
 * Handles a tap on one language row. It turns off LanguageAdapter's pending mode, records the
 * tapped position, redraws the list and then reports the tapped model through onLanguageSelected.
 */
package app.chat;

import android.view.View;

import app.permissions.LanguageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter languageAdapter, int i, LanguageModel languageModel) {
        this.adapter = languageAdapter;
        this.position = i;
        this.languageModel = languageModel;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.adapter;
        int i = this.position;
        LanguageModel languageModel = this.languageModel;
        // The static flag is cleared before the redraw so that rows use selectedPosition instead
        // of their model flags, and only the tapped row shows as selected.
        LanguageAdapter.selectionPending = false;
        languageAdapter.selectedPosition = i;
        // Every row is rebound, so the row that was highlighted before is redrawn as unselected.
        languageAdapter.notifyDataSetChanged();
        Function1<? super LanguageModel, Unit> function1 = languageAdapter.onLanguageSelected;
        if (function1 != null) {
            function1.invoke(languageModel);
        }
    }

    public final LanguageModel languageModel;
}
