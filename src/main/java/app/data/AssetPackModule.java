/*
 * Serves as a provider whose a() works in one of two ways, chosen by the mode field, with provider
 * and context holding different objects in each mode. In mode 1 it scans an o0_2's entries and
 * keeps, for each requested pack name, the entry with the largest field a. In every other mode it
 * gets an object from a wrapped Provider and a Context from a u1_2. It then sets the enabled state
 * of two Play Core components in this package through ComponentSettings and returns the object.
 */
package app.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.room.RoomDatabase;

import com.google.android.play.core.assetpacks.l0_2;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.o0_2;
import com.google.android.play.core.assetpacks.p1_2;
import com.google.android.play.core.assetpacks.u1_2;

import support.ComponentSettings;
import support.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AssetPackModule implements n0_2, Provider {

    public final Object context;
    public final Object provider;
    public final int mode;

    /**
     * Fixes mode at 0 and stores the database as context. The provider field gets an empty set
     * that compares its elements by identity rather than by equals.
     */
    public AssetPackModule(RoomDatabase database) {
        mode = 0;
        this.provider = Collections.newSetFromMap(new IdentityHashMap<>());
        this.context = database;
    }

    public AssetPackModule(Object provider, Object context, int mode) {
        this.mode = mode;
        this.provider = provider;
        this.context = context;
    }

    @Override
    public Object a() {
        switch (mode) {
            case 1:
                {
                    final o0_2 packExtractor = (o0_2) this.provider;
                    final List<String> packNames = (List<String>) this.context;

                    Objects.requireNonNull(packExtractor);
                    // For each requested name, keeps the entry with the largest a. For entries
                    // with a=3 then a=5 under one name, 3 is stored first (since -1 < 3) and then
                    // replaced by 5. The test is strict, so a later equal value does not replace
                    // the stored one and ties keep the first entry seen.
                    final Map<String, l0_2> result = new HashMap<>();
                    for (final l0_2 asset : packExtractor.e.values()) {
                        final String packName = asset.c.a;
                        // Entries whose name is not in the list are skipped, so an empty list
                        // gives an empty map.
                        if (packNames.contains(packName)) {
                            final l0_2 existing = result.get(packName);
                            final int existingVersionCode = existing == null ? -1 : existing.a;
                            if (existingVersionCode < asset.a) {
                                result.put(packName, asset);
                            }
                        }
                    }
                    return result;
                }
            default:
                {
                    Object apackManager = ((Provider) this.provider).a();
                    Context context = ((u1_2) this.context).a();
                    p1_2 assetPackManager = (p1_2) apackManager;
                    PackageManager packageManager = context.getPackageManager();
                    ComponentName service = new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService");
                    // Both component settings are applied before the null check below. They
                    // therefore take effect even when the provider returns null and the check
                    // throws.
                    ComponentSettings.setEnabledSetting(packageManager, service, 4);
                    ComponentSettings.setEnabledSetting(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                    Objects.requireNonNull(assetPackManager, "Cannot return null from a non-@Nullable @Provides method");
                    return assetPackManager;
                }
        }

    }
}
