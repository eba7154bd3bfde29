/*
 * Builds an o0_2 from four providers; o0_2 is the type AssetPackModule's mode 1 reads and
 * ObjectPool's second constructor calls. Each build calls the packs and status providers at once.
 * The session and slot providers are only wrapped in lazy values and are not called here.
 */
package app.pool;

import androidx.constraintlayout.solver.SolverVariable;

import com.google.android.play.core.assetpacks.h0_2;
import com.google.android.play.core.assetpacks.o0_2;
import com.google.android.play.core.assetpacks.s;

import support.Lazies;
import support.LazyValue;
import support.Provider;

public class AssetPackFactory implements Provider  {
  public Object packsProvider;

  public Object sessionProvider;

  public Object statusProvider;

  public Object slotProvider;

  // Three pools of 256 entries and room for 32 solver variables.
  public AssetPackFactory() {
    packsProvider = new ObjectPool(256);
    sessionProvider = new ObjectPool(256);
    statusProvider = new ObjectPool(256);
    slotProvider = new SolverVariable[32];
  }

  public AssetPackFactory(Provider packsProvider, Provider sessionProvider,
      Provider statusProvider, Provider slotProvider) {
    this.packsProvider = packsProvider;
    this.sessionProvider = sessionProvider;
    this.statusProvider = statusProvider;
    this.slotProvider = slotProvider;
  }

  @Override
  public Object a() {
    // Packs are resolved before status on every call, so each call to a() produces a new o0_2 from
    // fresh provider results.
    Object packs = ((Provider) packsProvider).a();
    LazyValue session = Lazies.lazy((Provider) sessionProvider);
    Object status = ((Provider) statusProvider).a();
    LazyValue slot = Lazies.lazy((Provider) slotProvider);
    return new o0_2((s) packs, session, (h0_2) status, slot);
  }
}
