/*
 * Inflates premium_screen_new without a parent, looks up each required child by ID, and fails fast
 * with a NullPointerException that names the first ID not found. All lookups share one id variable
 * inside a labeled block: each step records its ID before searching, so a break leaves the failing
 * ID in place for the message built after the block. Only the root, the button, the close icon,
 * the two spacers and the text views end up in fields; the remaining image views and the scroll
 * view must exist but are dropped after the check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class PremiumScreenBinding implements ViewBinding {

    /**
     * Passing null as the parent means the root gets no layout params from a container and is not
     * attached, so the caller must attach getRoot() itself.
     */
    public static PremiumScreenBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.premium_screen_new, null, false);
        int id;
        // Any failed lookup breaks out of this label and jumps past the constructor call straight
        // to the throw below; the block can only end normally through its return, so reaching the
        // throw always means a view was missing.
        missingId:
        {
        // Lookups run in this fixed order, so when several views are missing only the first is
        // reported; for example, with both ivClose and tvTerms gone the message names ivClose.
        id = R.id.btnPremium;
        // The cast throws ClassCastException, not the NullPointerException below, if a view with
        // this ID exists but is not an AppCompatButton.
        AppCompatButton btnPremium = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnPremium == null) {
            break missingId;
        }

        id = R.id.centerLayout;
        // Checked for presence only; the constructor receives centerLayout but stores no field for
        // it.
        ScrollView centerLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (centerLayout == null) {
            break missingId;
        }

        id = R.id.ivClose;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
            break missingId;
        }

        // ivDirect, ivFriends, ivRecover, ivRemoveAds, ivVip, ivWeb, ivPremium and every ivDone
        // and ivMinus view must exist, yet the constructor keeps none of them, so removing one
        // from the layout still makes inflate throw.
        id = R.id.ivDirect;
        ImageView ivDirect = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDirect == null) {
            break missingId;
        }

        id = R.id.ivDoneDirect;
        ImageView ivDoneDirect = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDoneDirect == null) {
            break missingId;
        }

        id = R.id.ivDoneFriend;
        ImageView ivDoneFriend = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDoneFriend == null) {
            break missingId;
        }

        id = R.id.ivDoneRecover;
        ImageView ivDoneRecover = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDoneRecover == null) {
            break missingId;
        }

        id = R.id.ivDoneRemove;
        ImageView ivDoneRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDoneRemove == null) {
            break missingId;
        }

        id = R.id.ivDoneVip;
        ImageView ivDoneVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDoneVip == null) {
            break missingId;
        }

        id = R.id.ivDoneWeb;
        ImageView ivDoneWeb = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDoneWeb == null) {
            break missingId;
        }

        id = R.id.ivFriends;
        ImageView ivFriends = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivFriends == null) {
            break missingId;
        }

        id = R.id.ivMinusDirect;
        ImageView ivMinusDirect = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivMinusDirect == null) {
            break missingId;
        }

        id = R.id.ivMinusFriend;
        ImageView ivMinusFriend = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivMinusFriend == null) {
            break missingId;
        }

        id = R.id.ivMinusRecover;
        ImageView ivMinusRecover = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivMinusRecover == null) {
            break missingId;
        }

        id = R.id.ivMinusRemove;
        ImageView ivMinusRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivMinusRemove == null) {
            break missingId;
        }

        id = R.id.ivMinusVip;
        ImageView ivMinusVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivMinusVip == null) {
            break missingId;
        }

        id = R.id.ivMinusWeb;
        ImageView ivMinusWeb = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivMinusWeb == null) {
            break missingId;
        }

        id = R.id.ivPremium;
        ImageView ivPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivPremium == null) {
            break missingId;
        }

        id = R.id.ivRecover;
        ImageView ivRecover = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivRecover == null) {
            break missingId;
        }

        id = R.id.ivRemoveAds;
        ImageView ivRemoveAds = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivRemoveAds == null) {
            break missingId;
        }

        id = R.id.ivVip;
        ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivVip == null) {
            break missingId;
        }

        id = R.id.ivWeb;
        ImageView ivWeb = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivWeb == null) {
            break missingId;
        }

        // The spacers are fetched as plain View with no cast, so any view class carrying these IDs
        // is accepted.
        id = R.id.leftSpacer;
        View leftSpacer = ViewBindings.findChildViewById(rootView, id);
        if (leftSpacer == null) {
            break missingId;
        }

        id = R.id.rightSpacer;
        View rightSpacer = ViewBindings.findChildViewById(rootView, id);
        if (rightSpacer == null) {
            break missingId;
        }

        // From here on the text views are kept under names without the tv prefix, for example
        // R.id.tvBasic becomes basicText, so a search for tvBasic finds the layout ID but not the
        // field.
        id = R.id.tvBasic;
        TextView basicText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (basicText == null) {
            break missingId;
        }

        id = R.id.tvDirect;
        TextView directText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (directText == null) {
            break missingId;
        }

        id = R.id.tvFriends;
        TextView friendsText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (friendsText == null) {
            break missingId;
        }

        id = R.id.tvGetPremiumAccess;
        TextView getPremiumAccessText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (getPremiumAccessText == null) {
            break missingId;
        }

        id = R.id.tvLifeTime;
        TextView lifeTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lifeTimeText == null) {
            break missingId;
        }

        id = R.id.tvPremium;
        TextView premiumText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (premiumText == null) {
            break missingId;
        }

        id = R.id.tvPrice;
        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            break missingId;
        }

        id = R.id.tvPrivacyPolicy;
        TextView privacyPolicyText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (privacyPolicyText == null) {
            break missingId;
        }

        id = R.id.tvRecover;
        TextView recoverText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (recoverText == null) {
            break missingId;
        }

        id = R.id.tvRemoveAds;
        TextView removeAdsText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (removeAdsText == null) {
            break missingId;
        }

        id = R.id.tvRestore;
        TextView restoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (restoreText == null) {
            break missingId;
        }

        id = R.id.tvTerms;
        TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (termsText == null) {
            break missingId;
        }

        id = R.id.tvUnlockFeatures;
        TextView unlockFeaturesText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (unlockFeaturesText == null) {
            break missingId;
        }

        id = R.id.tvVip;
        TextView vipText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (vipText == null) {
            break missingId;
        }

        id = R.id.tvWeb;
        TextView webText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (webText == null) {
            break missingId;
        }

        // Reached only when every lookup succeeded. The root is cast to ConstraintLayout, which
        // throws ClassCastException if the layout's top element is another class. Arguments must
        // stay in the constructor's parameter order, because many neighbours share the ImageView
        // or TextView type and a swap would still compile.
        return new PremiumScreenBinding ( (ConstraintLayout) rootView,  btnPremium,  centerLayout,  ivClose,  ivDirect,  ivDoneDirect,  ivDoneFriend,  ivDoneRecover,  ivDoneRemove,  ivDoneVip,  ivDoneWeb,  ivFriends,  ivMinusDirect,  ivMinusFriend,  ivMinusRecover,  ivMinusRemove,  ivMinusVip,  ivMinusWeb,  ivPremium,  ivRecover,  ivRemoveAds,  ivVip,  ivWeb,  leftSpacer,  rightSpacer,  basicText,  directText,  friendsText,  getPremiumAccessText,  lifeTimeText,  premiumText,  priceText,  privacyPolicyText,  recoverText,  removeAdsText,  restoreText,  termsText,  unlockFeaturesText,  vipText,  webText);
        }
        // getResourceName returns the package:type/entry form, so a missing tvRestore yields a
        // message ending in ":id/tvRestore".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Each field is assigned once in the constructor, so the binding keeps pointing at the views
     * of the one tree that inflate created.
     */
    public final ConstraintLayout rootView;
    public final AppCompatButton btnPremium;
    public final ImageView ivClose;
    public final View leftSpacer;
    public final View rightSpacer;
    public final TextView basicText;
    public final TextView directText;
    public final TextView friendsText;
    public final TextView getPremiumAccessText;
    public final TextView lifeTimeText;
    public final TextView premiumText;
    public final TextView priceText;
    public final TextView privacyPolicyText;
    public final TextView recoverText;
    public final TextView removeAdsText;
    public final TextView restoreText;
    public final TextView termsText;
    public final TextView unlockFeaturesText;
    public final TextView vipText;
    public final TextView webText;
    
    /**
     * Returns the same ConstraintLayout that inflate cast and passed in.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Assigns only twenty of its forty parameters; the others are accepted and discarded. Nothing
     * is checked for null, so code that calls this directly rather than through inflate can build
     * a binding whose fields are null.
     */
    public PremiumScreenBinding(ConstraintLayout rootView, AppCompatButton btnPremium, ScrollView centerLayout,
            ImageView ivClose, ImageView ivDirect, ImageView ivDoneDirect, ImageView ivDoneFriend,
            ImageView ivDoneRecover, ImageView ivDoneRemove, ImageView ivDoneVip, ImageView ivDoneWeb,
            ImageView ivFriends, ImageView ivMinusDirect, ImageView ivMinusFriend, ImageView ivMinusRecover,
            ImageView ivMinusRemove, ImageView ivMinusVip, ImageView ivMinusWeb, ImageView ivPremium,
            ImageView ivRecover, ImageView ivRemoveAds, ImageView ivVip, ImageView ivWeb, View leftSpacer,
            View rightSpacer, TextView basicText, TextView directText, TextView friendsText,
            TextView getPremiumAccessText, TextView lifeTimeText, TextView premiumText, TextView priceText,
            TextView privacyPolicyText, TextView recoverText, TextView removeAdsText, TextView restoreText,
            TextView termsText, TextView unlockFeaturesText, TextView vipText, TextView webText) {
        this.rootView = rootView;
        this.btnPremium = btnPremium;
        this.ivClose = ivClose;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.basicText = basicText;
        this.directText = directText;
        this.friendsText = friendsText;
        this.getPremiumAccessText = getPremiumAccessText;
        this.lifeTimeText = lifeTimeText;
        this.premiumText = premiumText;
        this.priceText = priceText;
        this.privacyPolicyText = privacyPolicyText;
        this.recoverText = recoverText;
        this.removeAdsText = removeAdsText;
        this.restoreText = restoreText;
        this.termsText = termsText;
        this.unlockFeaturesText = unlockFeaturesText;
        this.vipText = vipText;
        this.webText = webText;
    }
}
