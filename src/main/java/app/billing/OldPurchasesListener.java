/*
 * Handles the Play Billing reply to a purchases query and marks the user premium when the returned
 * list holds at least one purchase. For each purchase it writes the "inApp" flag to the given
 * SharedPreferences and sets the shared static PremiumState.isPremium, so code reading either
 * value sees the same state. Nothing here ever clears either value, so an empty list leaves both
 * as they were. The mode picks between two branches that do the same work; the non-zero branch
 * wraps that work in handlers that print and swallow any Throwable.
 */
package app.billing;

import android.content.SharedPreferences;
import android.util.Log;

import billing.PremiumState;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class OldPurchasesListener implements PurchasesResponseListener {
  /**
   * Zero selects the branch without exception handling; any other value selects the branch that
   * catches everything.
   */
  public final int mode;
  public final SharedPreferences sharedPreferences;

  public OldPurchasesListener(SharedPreferences sharedPreferences, int mode) {
    this.mode = mode;
    this.sharedPreferences = sharedPreferences;
  }

  @Override
  public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
    switch (mode) {
      case 0:
        {
          SharedPreferences sharedPreferences = this.sharedPreferences;
          Intrinsics.checkNotNullParameter(sharedPreferences, "$sharedPreferences");
          Intrinsics.checkNotNullParameter(billingResult, "billingResult");
          Intrinsics.checkNotNullParameter(list, "list");
          // The billing result is only logged; its response code is not checked before the list is
          // read.
          Log.e("devTest", "getOldPurchases: " + billingResult);
          for (Purchase purchase : (List<Purchase>) list) {
            // Every purchase writes the same flag and sets the same field, so one purchase or many
            // end in the same state; apply() commits the write asynchronously.
            sharedPreferences.edit().putBoolean("inApp", true).apply();
            PremiumState.isPremium = true;
            Log.i("BillingTag", "getOldPurchases: premium");
          }
          return;
        }
      default:
        {
          SharedPreferences sharedPreferences = this.sharedPreferences;
          Intrinsics.checkNotNullParameter(sharedPreferences, "$sharedPreferences");
          Intrinsics.checkNotNullParameter(billingResult, "billingResult");
          Intrinsics.checkNotNullParameter(list, "list");
          try {
            if (false) {
              throw (IOException) null;
            }
            Log.e("devTest", "getOldPurchases: " + billingResult);
            for (Purchase purchase : (List<Purchase>) list) {
              sharedPreferences.edit().putBoolean("inApp", true).apply();
              PremiumState.isPremium = true;
              Log.i("BillingTag", "getOldPurchases: premium");
            }
          } catch (IOException e) {
            e.printStackTrace();
          } catch (SecurityException e) {
            e.printStackTrace();
          } catch (ConcurrentModificationException e) {
            e.printStackTrace();
          } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          } catch (Throwable e) {
            e.printStackTrace();
          }
          return;
        }
    }
  }

}
