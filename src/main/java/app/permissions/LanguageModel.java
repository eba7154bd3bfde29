/*
 * Immutable value holder for one language entry: a display name, a locale code, a selected flag
 * and an int icon. equals, hashCode and toString all cover the four fields.
 */
package app.permissions;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageModel {
    public final String langName;
    public final String localeCode;
    public final boolean selectedLang;
    public final int langIcon;

    public LanguageModel(String langName, String localeCode, boolean selectedLang, int langIcon) {
        this.langName = langName;
        this.localeCode = localeCode;
        this.selectedLang = selectedLang;
        this.langIcon = langIcon;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LanguageModel(langName=");
        sb.append(this.langName);
        sb.append(", localeCode=");
        sb.append(this.localeCode);
        sb.append(", selectedLang=");
        sb.append(this.selectedLang);
        sb.append(", langIcon=");
        sb.append(this.langIcon);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and selectedLang counts as 1
        // or 0. Two entries that differ only in selection therefore usually hash differently and
        // never compare equal.
        int hash = this.langName.hashCode() * 31;
        int combined = (hash + this.localeCode.hashCode()) * 31;
        int selected = this.selectedLang ? 1 : 0;
        return (combined + (selected != 0 ? 1 : selected)) * 31 + this.langIcon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageModel)) {
            return false;
        }
        LanguageModel languageModel = (LanguageModel) obj;
        // The strings are compared with the null-safe Intrinsics.areEqual; the flag and the icon
        // are compared by value.
        return Intrinsics.areEqual(this.langName, languageModel.langName) && Intrinsics.areEqual(this.localeCode, languageModel.localeCode) && this.selectedLang == languageModel.selectedLang && this.langIcon == languageModel.langIcon;
    }
}
